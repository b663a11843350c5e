// Stand-in for the Spigot 1.12 API: § colour codes.
package org.bukkit;

public final class ChatColor {

    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll("(?i)§[0-9a-fk-or]", "");
    }
}
