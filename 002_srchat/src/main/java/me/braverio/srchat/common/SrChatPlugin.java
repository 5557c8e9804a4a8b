package me.braverio.srchat.common;

import java.io.FileNotFoundException;

import me.braverio.srchat.common.api.enums.EnumConfiguration;

/**
 * This interface (API) is used for communication between srChat and Spigot/Bungeecord
 */
public interface SrChatPlugin {

    /**
     * This method is called to enable a platform dependent plugin
     */
    default void enable() {
    }

    /**
     * This method is called to disable a platform dependent plugin
     */
    default void disable() {
    }

    /**
     * This method is used to retrieve a configuration from the plugin dependent plugin
     *
     * @param configuration Configuration type
     * @return Object from the configuration
     * @throws FileNotFoundException If the configuration file can't be found
     */

    Object getConfiguration(EnumConfiguration configuration) throws FileNotFoundException;

    /**
     * This method is used to directly copy a resource from the srChat plugin into your platform-dependent plugin, so
     * you can acces your files in your own directory. This means your files are located somewhere like
     * bukkitFolder/plugins/srChat/myResourceFile.
     *
     * @param resource The path, relative to your /jar/ plugin you want to access
     */
    void saveDefaultResource(String resource);
}
