// Stand-in for the Spigot 1.12 API: particle kinds.
package org.bukkit;

public enum Particle {
    HEART
}
