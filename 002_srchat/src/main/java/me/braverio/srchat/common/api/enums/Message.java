/*
 * Player-facing texts, each constant reading its text by key from the MESSAGE configuration while
 * the enum initialises, with & turned into §. The configuration map is fetched through the
 * registered API on the first lookup and reused for the rest, so the API must be registered before
 * any constant is touched. getMessage then substitutes placeholders into the stored text.
 */
package me.braverio.srchat.common.api.enums;

import java.io.FileNotFoundException;
import java.util.Map;

import me.braverio.srchat.common.api.SrChat;

@SuppressWarnings("unused")
public enum Message {

    /*
    General response when something is incorrect
     */

    NO_SUFFICIENT_ARGS(getStringFromConfig("NoSufficientArgs")),
    NO_SUBCOMMAND(getStringFromConfig("NoCommand")),
    NO_PERMISSION(getStringFromConfig("NoPermission")),
    NO_PERMISSION_TO_CHAT(getStringFromConfig("NoPermissionToChat")),

    /*
    Response when switching or clearing a channel
     */
    CHANNEL_SWITCHED(getStringFromConfig("ChannelSwitched")),
    CHANNEL_CLEARED(getStringFromConfig("ChannelCleared")),
    ALREADY_ON_CHAT(getStringFromConfig("AlreadyOnChat")),


    CHANNEL_NOT_FOUND(getStringFromConfig("ChannelNotFound")),
    PLAYER_NOT_FOUND(getStringFromConfig("PlayerNotFound")),
    NON_VALID_BOOLEAN(getStringFromConfig("InvalidBoolean")),

    /*
    Messages related to mute. Could overlap with permission.
     */

    CHANNEL_MUTE_STATUS(getStringFromConfig("ChannelMuteStatus")),
    USER_MESSAGE_CHANNEL_MUTED(getStringFromConfig("PlayerChannelMuted")),
    GLOBAL_USER_MUTED(getStringFromConfig("PlayerMutedStatus")),
    USER_MUTED(getStringFromConfig("PlayerMuted"));


    private final String message;

    /**
     * Enum constants are initialised before this field, so this assignment runs after every
     * getStringFromConfig call and sets the map back to null; the map only serves while the
     * constants are built.
     */
    private static Map<String, Object> FILE_CONFIGURATION = null;

    Message(String message) {
        this.message = message;
    }

    /**
     * Each key of replaces is replaced literally by its value, in map iteration order, and null
     * skips substitution: {"{player}" -> "x"} turns "Hi {player}" into "Hi x".
     */
    public String getMessage(Map<String, String> replaces) {
        String msg = this.message;
        if (replaces != null) {
            for (String old : replaces.keySet()) {
                msg = msg.replace(old, replaces.get(old));
            }
        }
        return msg;
    }

    private static String getStringFromConfig(String key) {
        if (FILE_CONFIGURATION == null) {
            try {
                FILE_CONFIGURATION = (Map<String, Object>) SrChat.getApi().getPlugin().getConfiguration(EnumConfiguration.MESSAGE);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // A missing key yields the text "null", because String.valueOf turns a null entry into
        // that string.
        return String.valueOf(FILE_CONFIGURATION.get(key)).replace('&', '§');
    }

}
