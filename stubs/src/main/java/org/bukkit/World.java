// Stand-in for the Spigot 1.12 API: the one world, which prints the particles spawned in it.
package org.bukkit;

public class World {

    public void spawnParticle(Particle particle, Location at, int count) {
        System.out.println("[world] " + count + " " + particle + " at " + at);
    }
}
