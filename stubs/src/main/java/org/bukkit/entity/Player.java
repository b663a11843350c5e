// Stand-in for the Spigot 1.12 API: an online player.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, OfflinePlayer, CommandSender {

    Spigot spigot();

    interface Spigot {

        void sendMessage(ChatMessageType position, BaseComponent... components);
    }
}
