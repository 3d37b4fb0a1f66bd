// Stands in for the Bukkit API: the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Server server;
    private Path configFile;
    private FileConfiguration config;

    // The server hands over plugin.yml's commands and the data folder before onEnable
    public final void init(Server server, Map<String, ?> commandNames, Path dataFolder) {
        this.server = server;
        this.configFile = dataFolder.resolve("config.yml");
        commandNames.keySet().forEach(name -> commands.put(name, new PluginCommand()));
    }

    public void onEnable() {
    }

    public Server getServer() {
        return server;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /**
     * Unlike Bukkit, the packed config.yml gives no defaults for keys the file lacks.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = FileConfiguration.load(configFile);
        }
        return config;
    }

    public void saveConfig() {
        getConfig().save(configFile);
    }

    // Copies the config.yml packed with the plug-in when the data folder has none
    public void saveDefaultConfig() {
        if (Files.exists(configFile)) {
            return;
        }
        try (InputStream packed = getClass().getResourceAsStream("/config.yml")) {
            Files.createDirectories(configFile.getParent());
            Files.copy(packed, configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
