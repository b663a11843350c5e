// Stand-in for the Spigot 1.12 API: something in a world.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {

    UUID getUniqueId();

    World getWorld();

    Location getLocation();

    double getHeight();
}
