// Stand-in for the Spigot 1.12 API: an entity with an inventory and an open inventory view.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends Entity {

    PlayerInventory getInventory();

    InventoryView getOpenInventory();

    void openInventory(Inventory inventory);
}
