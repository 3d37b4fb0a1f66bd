/*
 * Reacts to player joins by running a session switch for the joining player, using its own copies
 * of the save and switch logic. The target it passes is the player's stored current session. The
 * equality check at the top of changeSession therefore matches, the player is sent the
 * already-on-session message, and the rest of the method does not run on this path.
 */
package me.I9xn.multipleSessions.Listeners;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import me.I9xn.multipleSessions.MultipleSessions;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class OnPlayerJoinListener implements Listener {
    private final MultipleSessions plugin;
    public OnPlayerJoinListener(MultipleSessions plugin){
        this.plugin = plugin;
    }

    /**
     * Same snapshot as the command's version: live coordinates, rotation, world name and inventory
     * go under <uuid>.<session_id>, followed by an immediate config save.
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

    /**
     * Unlike the command version, this takes the config from the caller and does not check that
     * <uuid>.<session_id> exists. A missing section reads as 0 for coordinates and rotation and as
     * a null list, so the inventory would only be cleared.
     */
    public boolean changeSession(Player p, int session_id, FileConfiguration config){
        UUID uuid = p.getUniqueId();
        if (config.getInt(uuid.toString() + ".current_session") == session_id) {
            String msg = config.getString("messages.already-on-session");
            msg = msg.replace("$PREFIX", config.getString("prefix"));
            msg = msg.replace("$CURRENT_SESSION", Integer.toString(config.getInt(uuid + ".current_session")));
            p.sendMessage(msg);
            return false;
        }

        // Fetch previous location
        double pos_x = config.getDouble(uuid + "." + session_id + ".position.x");
        double pos_y = config.getDouble(uuid + "." + session_id + ".position.y");
        double pos_z = config.getDouble(uuid + "." + session_id + ".position.z");
        float rot_yaw = (float) config.getDouble(uuid + "." + session_id + ".rotation.yaw");
        float rot_pitch = (float) config.getDouble(uuid + "." + session_id + ".rotation.pitch");

        // Save current session
        saveSession(p, config.getInt(uuid.toString() + ".current_session"), config, uuid);

        // Restore inventory
        p.getInventory().clear();


        List<?> rawList = config.getList(uuid + "." + session_id + ".inventory");

        if (rawList != null) {
            ItemStack[] inventory = new ItemStack[rawList.size()];

            for (int i = 0; i < rawList.size(); i++) {
                Object obj = rawList.get(i);

                if (obj instanceof ItemStack) {
                    // If the object is already an ItemStack, use it directly
                    inventory[i] = (ItemStack) obj;
                } else {
                    // If the object is null (indicating an empty slot), set null for that slot
                    inventory[i] = null;
                }
            }

            p.getInventory().setContents(inventory);
        }

        // Teleport player
        Location location = new Location(Bukkit.getWorld(config.getString(uuid + "." + session_id + ".world", "world")), pos_x, pos_y, pos_z);
        p.teleport(location);
        p.setRotation(rot_yaw, rot_pitch);

        // Change the session
        config.set(uuid.toString() + ".current_session", session_id);
        plugin.saveConfig();

        String msg = config.getString("messages.switching-session");
        msg = msg.replace("$PREFIX", config.getString("prefix"));
        msg = msg.replace("$NEW_SESSION", Integer.toString(session_id));
        p.sendMessage(msg);

        return true;
    }


    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event){
        FileConfiguration config = plugin.getConfig();
        Player p = event.getPlayer();
        UUID uuid = p.getUniqueId();

        // Change session
        changeSession(p, config.getInt(uuid + ".current_session"), config);
    }
}
