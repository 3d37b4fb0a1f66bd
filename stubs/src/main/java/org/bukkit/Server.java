// Stands in for a Minecraft server: loads one plug-in as the host does and reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A class here, whereas Bukkit's Server is an interface; it knows only world and world_nether,
 * loads a single plug-in, and takes commands as console lines of its own form.
 */
public class Server {
    private final World world = new World("world"), nether = new World("world_nether");
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private final JavaPlugin plugin;

    // Usage: Server <plug-in jar or classes folder>; the plug-in's data lives in plugins/<name>
    public static void main(String[] args) throws Exception {
        Server server = new Server(Path.of(args[0]), Path.of("plugins"));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null; ) {
            server.run(line);
        }
    }

    @SuppressWarnings("unchecked")
    public Server(Path pluginFile, Path pluginsFolder) throws Exception {
        // Each new Server replaces this static reference; Bukkit lets it be set only once.
        Bukkit.server = this;
        ClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toUri().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, (Map<String, ?>) description.get("commands"),
                pluginsFolder.resolve((String) description.get("name")));
        plugin.onEnable();
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : nether.getName().equals(name) ? nether : null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    // One console line: "<name> /<command> [args]", or join, quit, give, tp or info and a name
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        boolean command = words.length > 1 && words[1].startsWith("/");
        if (words[0].equals("join") && words.length > 1) {
            players.computeIfAbsent(words[1], name -> new Player(name, world.getSpawnLocation()));
        }
        Player player = words.length > 1 ? getPlayer(words[command ? 0 : 1]) : null;
        String label = command ? words[1].substring(1) : words[0];
        try {
            if (player == null || command && plugin.getCommand(label) == null) {
                System.out.println("Unknown player or command: " + line);
            } else if (command) {
                // The boolean from execute is ignored here, while Bukkit sends the command's usage
                // message when it is false.
                plugin.getCommand(label).execute(player, label, Arrays.copyOfRange(words, 2, words.length));
            } else switch (label) {
                case "join" -> pluginManager.callEvent(new PlayerJoinEvent(player));
                case "quit" -> pluginManager.callEvent(new PlayerQuitEvent(player));
                case "give" -> player.getInventory().addItem(
                        new ItemStack(Material.valueOf(words[2].toUpperCase()), Integer.parseInt(words[3])));
                case "tp" -> player.teleport(new Location(words.length > 7 ? getWorld(words[7]) : world,
                        Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                        words.length > 6 ? Float.parseFloat(words[5]) : 0, words.length > 6 ? Float.parseFloat(words[6]) : 0));
                case "info" -> System.out.println(words[1] + " in " + player.getLocation().getWorld().getName()
                        + " at " + player.getLocation() + ", inventory "
                        + Arrays.stream(player.getInventory().getContents()).filter(i -> i != null).toList());
                default -> System.out.println("Unknown player or command: " + line);
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }
}
