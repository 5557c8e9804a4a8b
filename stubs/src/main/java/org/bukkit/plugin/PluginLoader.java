// Stand-in for Bukkit's org.bukkit.plugin.PluginLoader.
package org.bukkit.plugin;

public interface PluginLoader {

    void enablePlugin(Plugin plugin);

    /** Calls onDisable and unregisters the plugin's listeners. */
    void disablePlugin(Plugin plugin);
}
