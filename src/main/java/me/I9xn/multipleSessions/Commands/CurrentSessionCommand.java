/*
 * Replies to a player with the session id stored as their current one, formatted through the
 * view-session message.
 */
package me.I9xn.multipleSessions.Commands;

import java.util.UUID;

import me.I9xn.multipleSessions.MultipleSessions;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CurrentSessionCommand implements CommandExecutor {

    private final MultipleSessions plugin;
    public CurrentSessionCommand(MultipleSessions plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {

        // Senders that are not players get no reply.
        if (commandSender instanceof Player) {
            UUID uuid = ((Player) commandSender).getPlayer().getUniqueId();
            FileConfiguration config = plugin.getConfig();
            String msg = config.getString("messages.view-session");
            msg = msg.replace("$PREFIX", config.getString("prefix"));
            // getInt gives 0 when no current_session is stored, so a player who never switched is
            // shown 0.
            msg = msg.replace("$CURRENT_SESSION", Integer.toString(config.getInt(uuid + ".current_session")));
            ((Player) commandSender).getPlayer().sendMessage(msg);
        }

        return true;
    }
}
