/*
 * Sets the plug-in up on enable: a config.yml is first put in the data folder if none is there,
 * then the three session commands and the join and quit listeners each get this plug-in instance.
 */
package me.I9xn.multipleSessions;

import me.I9xn.multipleSessions.Commands.ChangeSessionCommand;
import me.I9xn.multipleSessions.Commands.CreateSessionCommand;
import me.I9xn.multipleSessions.Commands.CurrentSessionCommand;
import me.I9xn.multipleSessions.Listeners.OnPlayerJoinListener;
import me.I9xn.multipleSessions.Listeners.OnPlayerLeaveListener;

import org.bukkit.plugin.java.JavaPlugin;

public final class MultipleSessions extends JavaPlugin {

    @Override
    public void onEnable() {
        // Messages and players' sessions live in config.yml
        saveDefaultConfig();

        // getCommand gives null for a name that plugin.yml does not declare, so each name here
        // must be listed there.
        getCommand("createsession").setExecutor(new CreateSessionCommand(this));
        getCommand("changesession").setExecutor(new ChangeSessionCommand(this));
        getCommand("currentsession").setExecutor(new CurrentSessionCommand(this));

        getServer().getPluginManager().registerEvents(new OnPlayerJoinListener(this), this);
        getServer().getPluginManager().registerEvents(new OnPlayerLeaveListener(this), this);
    }
}
