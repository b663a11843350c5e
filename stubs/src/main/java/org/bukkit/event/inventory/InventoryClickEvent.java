// Stand-in for the Spigot 1.12 API: a player clicks a slot of an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

    private final HumanEntity who;
    private final Inventory clicked;
    private final int slot;

    public InventoryClickEvent(HumanEntity who, Inventory clicked, int slot) {
        this.who = who;
        this.clicked = clicked;
        this.slot = slot;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }

    public Inventory getClickedInventory() {
        return clicked;
    }

    public int getSlot() {
        return slot;
    }

    /**
     * A null clicked inventory throws here, unlike Spigot, which returns null for clicks outside.
     */
    public ItemStack getCurrentItem() {
        return clicked.getItem(slot);
    }
}
