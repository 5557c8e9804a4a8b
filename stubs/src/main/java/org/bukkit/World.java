// Stand-in for Bukkit's org.bukkit.World: a world is known by its name.
package org.bukkit;

public interface World {

    String getName();
}
