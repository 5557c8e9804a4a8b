/*
 * Contract for a chat participant, plus one static registry of users: platforms add and remove
 * users with registerChatUser and unregisterChatUser, and getChatUser looks one up by name.
 */
package me.braverio.srchat.common.api.io;

import com.google.common.collect.Sets;

import java.util.Set;

import javax.annotation.Nullable;

import me.braverio.srchat.common.api.channel.Channel;

/**
 * Represents a sender from a server.
 */
@SuppressWarnings("unused")
public interface ChatUser {


    /**
     * Interface fields are implicitly static and final, so this one set is shared by every
     * implementation.
     */
    Set<ChatUser> users = Sets.newHashSet();

    String getName();

    Channel getCurrentChannel();

    void setNewChannel(Channel channel);

    boolean isMuted();

    void setMuted(boolean muted);

    void sendMessage(String message);

    void sendChatMessage(String message);

    boolean hasPermission(String permission);

    /**
     * Linear, case-sensitive match on getName(); returns null when no registered user has that
     * name.
     */
    static @Nullable ChatUser getChatUser(String name){
        for (ChatUser chatUser: users) {
            if (chatUser.getName().equals(name)){
                return chatUser;
            }
        }
        return null;
    }

    static void registerChatUser(ChatUser chatUser) {
        users.add(chatUser);
    }

    static void unregisterChatUser(ChatUser chatUser) {
        users.remove(chatUser);
    }

}
