// Stands in for the Bukkit API: a few item types.
package org.bukkit;

public enum Material {
    DIRT, STONE, OAK_LOG, TORCH, BREAD, IRON_INGOT, DIAMOND, DIAMOND_SWORD
}
