// Stand-in for the Spigot 1.12 API: registers listeners and calls their @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.put(listener, plugin);
    }

    /** Calls each handler whose parameter takes the event; one that throws is logged and the rest go on. */
    public void callEvent(Event event) {
        listeners.forEach((listener, plugin) -> {
            for (Method handler : listener.getClass().getMethods()) {
                if (!handler.isAnnotationPresent(EventHandler.class) || handler.getParameterCount() != 1
                        || !handler.getParameterTypes()[0].isInstance(event))
                    continue;
                try {
                    handler.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName()
                            + " to " + plugin.getDescription().getName(), e.getCause());
                }
            }
        });
    }
}
