/*
 * Handles the create-session command, adding a new empty session entry for the calling player and
 * refusing ids that already exist.
 */
package me.I9xn.multipleSessions.Commands;

import java.util.ArrayList;
import java.util.UUID;

import me.I9xn.multipleSessions.MultipleSessions;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CreateSessionCommand implements CommandExecutor {


    private final MultipleSessions plugin;
    public CreateSessionCommand(MultipleSessions plugin){
        this.plugin = plugin;
    }

    /**
     * The new session starts at the spawn point of the world named "world", with yaw and pitch 0
     * and an empty inventory list. No world key is written, so switching to it later uses the
     * "world" fallback. current_session is left unchanged. If <uuid>.<id> already exists, it sends
     * the already-on-session message with that id and returns false.
     */
    public boolean createSession(Player p, int session_id){
        FileConfiguration config = plugin.getConfig();
        UUID uuid = p.getUniqueId();
        if (config.contains(uuid.toString() + "." + session_id)){
            String msg = config.getString("messages.already-on-session");
            msg = msg.replace("$PREFIX", config.getString("prefix"));
            msg = msg.replace("$CURRENT_SESSION", Integer.toString(session_id));
            p.sendMessage(msg);
            return false;
        }

        // Get initial positions
        Location loc = Bukkit.getWorld("world").getSpawnLocation();
        double pos_x = loc.getX();
        double pos_y = loc.getY();
        double pos_z = loc.getZ();
        String uuid_string = uuid.toString();

        // Create these positions
        config.set(uuid_string + "." + session_id + ".position.x", pos_x);
        config.set(uuid_string + "." + session_id + ".position.y", pos_y);
        config.set(uuid_string + "." + session_id + ".position.z", pos_z);
        config.set(uuid_string + "." + session_id + ".rotation.yaw", 0);
        config.set(uuid_string + "." + session_id + ".rotation.pitch", 0);

        // Create an inventory array
        config.set(uuid_string + "." + session_id + ".inventory", new ArrayList<>());

        plugin.saveConfig();

        String msg = config.getString("messages.created-session");
        msg = msg.replace("$PREFIX", config.getString("prefix"));
        msg = msg.replace("$NEW_SESSION", Integer.toString(session_id));
        p.sendMessage(msg);

        return true;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] args) {
        if (commandSender instanceof Player) {
            if (args.length < 1){
                commandSender.sendMessage("§cUsage: /createsession <id>");
                return false;
            }
            // A false result from createSession is passed on to Bukkit, which then also prints the
            // command's usage text.
            if (!createSession(((Player) commandSender).getPlayer(), Integer.parseInt(args[0]))){
                return false;
            }
        }
        return true;
    }
}
