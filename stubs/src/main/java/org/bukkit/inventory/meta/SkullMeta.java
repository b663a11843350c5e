// Stand-in for the Spigot 1.12 API: the meta of a head, with the player it shows.
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

public class SkullMeta extends ItemMeta {

    private OfflinePlayer owner;

    public void setOwningPlayer(OfflinePlayer owner) {
        this.owner = owner;
    }
}
