// Stand-in for the Spigot 1.12 API: the item types the plug-in and a console session use.
package org.bukkit;

public enum Material {
    AIR, STONE, RED_ROSE, YELLOW_FLOWER, STAINED_GLASS_PANE, SKULL_ITEM
}
