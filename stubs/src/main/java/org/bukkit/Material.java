// Stands in for the Bukkit API: a few item types.
package org.bukkit;

/**
 * Only three types here; Bukkit lists every item and block.
 */
public enum Material {
    DIRT, BREAD, DIAMOND
}
