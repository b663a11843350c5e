// Stand-in for the Spigot 1.12 API: a command the server dispatches.
package org.bukkit.command;

public abstract class Command {

    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
