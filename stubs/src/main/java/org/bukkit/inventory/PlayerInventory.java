// Stands in for the Bukkit API: a player's inventory slots.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];

    public ItemStack[] getContents() {
        return slots.clone();
    }

    public void setContents(ItemStack[] items) {
        clear();
        System.arraycopy(items, 0, slots, 0, Math.min(items.length, slots.length));
    }

    public void clear() {
        Arrays.fill(slots, null);
    }

    // Puts the stack in the first empty slot
    public void addItem(ItemStack item) {
        // Bukkit merges stacks; here full means lost.
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                slots[i] = item;
                return;
            }
        }
    }
}
