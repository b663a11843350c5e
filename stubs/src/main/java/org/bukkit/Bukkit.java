// Stand-in for the Spigot 1.12 API: the static gateway to the running server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit {

    private static Server server;

    public static void setServer(Server running) {
        server = running;
    }

    public static Logger getLogger() {
        return server.getLogger();
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static OfflinePlayer getOfflinePlayer(UUID id) {
        return server.getOfflinePlayer(id);
    }

    public static Inventory createInventory(Object owner, int size, String title) {
        // The owner is ignored here, unlike Bukkit, where it becomes the inventory's holder.
        return new Inventory(size, title);
    }
}
