/*
 * On quit, stores the leaving player's location, world and inventory into whichever session is
 * recorded as current, so a later switch back to that session can restore it.
 */
package me.I9xn.multipleSessions.Listeners;

import java.util.Arrays;
import java.util.UUID;

import me.I9xn.multipleSessions.MultipleSessions;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class OnPlayerLeaveListener implements Listener {

    private final MultipleSessions plugin;
    public OnPlayerLeaveListener(MultipleSessions plugin){
        this.plugin = plugin;
    }

    /**
     * Writes under <uuid>.<session_id>, keeping empty inventory slots as nulls, then saves the
     * config file at once and returns true.
     */
    public boolean saveSession(Player p, int session_id, FileConfiguration config, UUID uuid) {
        // Get positions
        Location loc = p.getLocation();
        double pos_x = loc.getX();
        double pos_y = loc.getY();
        double pos_z = loc.getZ();
        float rot_yaw = loc.getYaw();
        float rot_pitch = loc.getPitch();
        String uuid_string = uuid.toString();

        // Change positions
        config.set(uuid_string + "." + session_id + ".position.x", pos_x);
        config.set(uuid_string + "." + session_id + ".position.y", pos_y);
        config.set(uuid_string + "." + session_id + ".position.z", pos_z);
        config.set(uuid_string + "." + session_id + ".rotation.yaw", rot_yaw);
        config.set(uuid_string + "." + session_id + ".rotation.pitch", rot_pitch);
        config.set(uuid_string + "." + session_id + ".world", loc.getWorld().getName());
        config.set(uuid_string + "." + session_id + ".inventory", Arrays.asList(p.getInventory().getContents()));
        plugin.saveConfig();

        return true;
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent event){

        FileConfiguration config = plugin.getConfig();
        UUID uuid = event.getPlayer().getUniqueId();

        // Save current session
        saveSession(event.getPlayer(), config.getInt(uuid.toString() + ".current_session"), config, uuid);
    }

}
