// Stand-in for Bukkit's org.bukkit.plugin.Plugin: what the server calls a plugin. Its only kind
// here is JavaPlugin.
package org.bukkit.plugin;

public interface Plugin {

    PluginDescriptionFile getDescription();
}
