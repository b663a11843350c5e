// Stand-in for the Spigot 1.12 API: a class whose @EventHandler methods the server calls.
package org.bukkit.event;

public interface Listener {
}
