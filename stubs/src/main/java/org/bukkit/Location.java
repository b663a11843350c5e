// Stand-in for the Spigot 1.12 API: a position.
package org.bukkit;

import java.util.Locale;

public class Location {

    private double x, y, z;

    public Location(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Location add(double dx, double dy, double dz) {
        x += dx;
        y += dy;
        z += dz;
        return this;
    }

    @Override
    public String toString() {
        // Bukkit's toString also names the world; this prints only rounded coordinates.
        return String.format(Locale.ROOT, "%.1f %.1f %.1f", x, y, z);
    }
}
