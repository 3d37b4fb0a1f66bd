// Stands in for the Bukkit API: a stack of items of one type.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;

public class ItemStack {
    private final Material type;
    private final int amount;

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    // The plain map that a config file holds for this item
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        // Bukkit's serialize leaves "==" to its YAML writer.
        map.put("==", "org.bukkit.inventory.ItemStack");
        map.put("type", type.name());
        map.put("amount", amount);
        return map;
    }

    public static ItemStack deserialize(Map<?, ?> map) {
        return new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
    }

    @Override
    public String toString() {
        return type + " x" + amount;
    }
}
