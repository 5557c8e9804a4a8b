// Stand-in for Bukkit's org.bukkit.Server, with only what Bukkit hands on.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public interface Server {

    PluginManager getPluginManager();

    Collection<? extends Player> getOnlinePlayers();

    /** The online player whose name starts with the given one, ignoring case; an exact name wins. */
    Player getPlayer(String name);

    ServicesManager getServicesManager();
}
