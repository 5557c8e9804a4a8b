package me.braverio.srchat.common.api.enums;

/**
 * Used to get a specific configuration.
 */
public enum EnumConfiguration {
    /**
     * Selects which configuration SrChatPlugin.getConfiguration returns.
     */
    CONFIG, MESSAGE, DATABASE
}
