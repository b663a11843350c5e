// Stand-in for the Spigot 1.12 API: a player or the console typing commands.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String permission);
}
