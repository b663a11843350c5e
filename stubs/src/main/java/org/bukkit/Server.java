// Stand-in for the Spigot 1.12 API: what a plug-in asks of the server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public interface Server {

    Logger getLogger();

    Collection<? extends Player> getOnlinePlayers();

    OfflinePlayer getOfflinePlayer(UUID id);

    PluginCommand getPluginCommand(String name);

    PluginManager getPluginManager();

    ServicesManager getServicesManager();
}
