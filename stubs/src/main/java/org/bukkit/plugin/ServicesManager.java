// Stand-in for Bukkit's org.bukkit.plugin.ServicesManager.
package org.bukkit.plugin;

public interface ServicesManager {

    /** The provider registered for the service, or null. */
    <T> T load(Class<T> service);
}
