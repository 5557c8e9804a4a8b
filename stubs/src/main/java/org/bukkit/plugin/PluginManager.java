// Stand-in for Bukkit's org.bukkit.plugin.PluginManager.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

    /** Each @EventHandler method of the listener gets the events of its parameter's type. */
    void registerEvents(Listener listener, Plugin plugin);

    /** Hands the event to every listener of its type, in the order they were registered. */
    void callEvent(Event event);

    void disablePlugin(Plugin plugin);
}
