package me.braverio.srchat.common.api.channel;

import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.braverio.srchat.common.api.enums.Message;
import me.braverio.srchat.common.api.io.ChatUser;
import me.braverio.srchat.spigot.chatuser.SpigotChatUser;

import org.bukkit.Location;

/**
 * Class for a new chatChannel.
 */
@SuppressWarnings("unused")
public class Channel {

    /**
     * Constructor to construct a new chat channel.
     *
     * @param chatName The name of the chat channel.
     * @param radius   The radius of the chat channel.
     * @param prefix   The prefix of the chat channel.
     * @param suffix   The suffix of the chat channel.
     * @param log      Should the plugin log the chat channel.
     */
     Channel(String chatName, double radius, String prefix, String suffix, boolean log) {
        // The constructor registers the new channel in the static channel set as its last step, so
        // constructing a channel is enough to make it findable.
        this.chatName = chatName;
        this.radius = radius;
        this.prefix = prefix;
        this.suffix = suffix;
        this.logging = log;
        this.users = Sets.newHashSet();
        this.muted = false;
        if (log) {
            // The log list exists only when logging is on; log() and addUser() read it only behind
            // the same flag.
            this.log = new ArrayList<>(20);
        }
        channels.add(this);
    }

    /*
    Getters and setters
     */

    public String getChatName() {
        return this.chatName;
    }

    public double getRadius() {
        return this.radius;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public boolean isMuted() {
        return this.muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /*
    Message related methods
     */

    public void sendMessage(String message) {

        // Broadcasts to every member with no permission, mute or radius checks; callers that need
        // those go through sendChatMessage.
        this.users.forEach(user -> user.sendMessage(message));
    }

    public void sendChatMessage(ChatUser chatUser, String message) {
        if (isUserInvalid(chatUser)) {
            return;
        }
        // Every "{player}" in the prefix and suffix becomes the sender's name; the message body
        // itself is left untouched.
        String msg = this.getPrefix().replace("{player}",
                chatUser.getName()) +
                message + this.getSuffix().replace("{player}", chatUser.getName());
        sendMessage(msg);
        log(msg);
    }

    public void sendChatMessage(ChatUser chatUser, String message, Location startLocation) {
        // A radius below 1 means the channel has no distance limit and falls back to the plain
        // broadcast.
        if (getRadius() < 1) {
            this.sendChatMessage(chatUser, message);
            return;
        }
        if (isUserInvalid(chatUser)) {
            return;
        }
        String msg = this.getPrefix().replace("{player}",
                chatUser.getName()) +
                message + this.getSuffix().replace("{player}", chatUser.getName());

        this.users.forEach(user -> {
            // Only SpigotChatUser members have a location, so every other member receives the
            // message regardless of distance.
            if (user instanceof SpigotChatUser) {
                // Compares the block distance between the two locations with the radius; a radius
                // of 50 reaches members up to 50 blocks away, inclusive. Members in another world
                // are out of reach.
                Location location = ((SpigotChatUser) user).getLocation();
                if(location.getWorld().equals(startLocation.getWorld()) && location.distance(startLocation) <= this.radius) {
                    user.sendMessage(msg);
                }
            } else {
                user.sendMessage(msg);
            }
        });
        log(msg);
    }

    /*
    Validation for the chatUser
     */

    private boolean isUserInvalid(ChatUser chatUser) {
        // A null user is a caller error and throws, unlike the other failures, which notify the
        // user and return true.
        if (chatUser == null) {
            throw new IllegalArgumentException("The chat user is null");
        }
        if (chatUser.isMuted()) {
            chatUser.sendMessage(Message.USER_MUTED.getMessage(null));
            return true;
        }
        // Needs the permission "srchat.chat.<chatName>", for example "srchat.chat.global".
        if (!chatUser.hasPermission("srchat.chat." + this.getChatName())) {
            chatUser.sendMessage(Message.NO_PERMISSION_TO_CHAT.getMessage(null));
            return true;
        }
        // While the channel is muted, only holders of "srchat.chat.<chatName>.muted" can still
        // talk.
        if (this.isMuted() &&
                !chatUser.hasPermission("srchat.chat." + this.getChatName() + ".muted")) {
            chatUser.sendMessage(Message.USER_MESSAGE_CHANNEL_MUTED.getMessage(null));
            return true;
        }
        return false;
    }


    /**
     * Logging of the channel.
     *
     * @param message msg to log.
     */
    private void log(String message) {
        if (this.logging) {
            // When the log reaches 20 entries, the 11 oldest are dropped before the new one is
            // added, leaving 10 (9 old + 1 new).
            if (this.log.size() > 19) {
                for (int i = 0; i < 11; i++) { //If the log is too big it will only save the last 10 msgs.
                    this.log.remove(0);
                }
            }
            this.log.add(message);
        }
    }

    /*
    Adding and removing chat users
     */

    /**
     * Adding a chatuser to existing channel. Also sends the log messages to the user.
     *
     * @param chatUser The user which is entering a channel.
     */
    public void addUser(ChatUser chatUser) {
        // Only a user who was not already a member receives the log replay, so re-adding someone
        // does not resend the history.
        if (this.users.add(chatUser) && this.logging) {
            this.log.forEach(msg -> chatUser.sendMessage(msg));
        }
    }

    /**
     * Removing a user (from a channel).
     *
     * @param user The user object which is going to be removed.
     */
    public void removeUser(ChatUser user) {
        this.users.remove(user);
    }

    @Override
    public String toString() {
        return this.getChatName();
    }

    @Override
    public boolean equals(Object obj) {
        // Channels are equal when their names match case-sensitively, or when both prefix and
        // suffix match. hashCode is not overridden, so in the hash sets these channels are still
        // told apart by identity.
        if (!(obj instanceof Channel)) {
            return false;
        }
        Channel channel = (Channel) obj;
        if (channel.getChatName().equals(this.getChatName())) {
            return true;
        }
        return channel.getPrefix().equals(this.getPrefix()) && channel.getSuffix().equals(this.getSuffix());
    }

    private static final Set<Channel> channels = Sets.newHashSet();

    private final String chatName;
    private final double radius;

    private final String prefix;
    private final String suffix;

    private final boolean logging;

    private final Set<ChatUser> users;

    private List<String> log;
    private boolean muted;

    public static Channel getDefaultChannel() {
        // getChannel matches names case-insensitively, so "Global" also counts.
        Channel global = Channel.getChannel("global"); //Preferred default is global
        if (global != null) {
            return global;
        }
        // Throws NoSuchElementException when no channel has been loaded. The hash set has no
        // defined order, so "first" is arbitrary.
        return channels.iterator().next(); //If the code reaches here, it'll take the first available channel.
    }

    public static Channel getChannel(String chatName) {
        for (Channel channel : channels) {
            if (channel.getChatName().equalsIgnoreCase(chatName)) {
                return channel;
            }
        }
        return null;
    }

    public static Iterator<Channel> getChannels() {
        return channels.iterator();
    }

}
