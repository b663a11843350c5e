// Stand-in for the Spigot 1.12 API: the hand that fired an interaction.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND
}
