// Stand-in for the Spigot 1.12 API: what a player has open, the top inventory above their own.
package org.bukkit.inventory;

public class InventoryView {

    private final Inventory top;

    public InventoryView(Inventory top) {
        this.top = top;
    }

    public Inventory getTopInventory() {
        return top;
    }
}
