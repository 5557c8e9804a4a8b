/*
 * Keeps one static API instance: an implementation calls register() to store itself, and getApi()
 * returns it, or null before any registration.
 */
package me.braverio.srchat.common.api;

import javax.annotation.Nullable;

import me.braverio.srchat.common.SrChatPlugin;

/**
 * Holds the registered srChat API.
 */

public final class SrChat {

    private static SrChatAPI API;

    private SrChat()  {}

    public static @Nullable SrChatAPI getApi() {
        return API;
    }

    public interface SrChatAPI {
        default void register() {
            API = this;
        }
        SrChatPlugin getPlugin();
    }

}
