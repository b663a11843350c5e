// Stand-in for the Spigot 1.12 API: a player's 36 slots, one of them held in the main hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

    private int held;

    public PlayerInventory() {
        super(36, "Inventory");
    }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8)
            throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        held = slot;
    }

    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(held);
        return item != null ? item : new ItemStack(Material.AIR, 0, (short) 0);
    }

    /** Nothing can be put in the off hand from the console, so it stays empty. */
    public ItemStack getItemInOffHand() {
        return new ItemStack(Material.AIR, 0, (short) 0);
    }
}
