/*
 * Adapts a Bukkit player into a chat user that sits in one channel at a time, carries a mute flag
 * and sends its chat through that channel. The constructor joins the given channel at once, and
 * setNewChannel moves the membership before switching the stored reference. Identity rests on the
 * player name: toString and equals both use it.
 */
package me.braverio.srchat.spigot.chatuser;

import javax.annotation.Nonnull;

import me.braverio.srchat.common.api.channel.Channel;
import me.braverio.srchat.common.api.io.ChatUser;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public final class SpigotChatUser implements ChatUser
{
    private final Player player;
    private Channel channel;
    private boolean muted;

    /**
     * The channel must not be null, since the new user is added to it straight away; every user
     * starts unmuted.
     */
    public SpigotChatUser(@Nonnull Player player, Channel channel)
    {
        this.player = player;
        this.channel = channel;
        muted = false;

        channel.addUser(this);
    }

    @Override
    public String getName()
    {
        return player.getName();
    }

    @Override
    public Channel getCurrentChannel()
    {
        return channel;
    }

    @Override
    public void setNewChannel(Channel channel)
    {
        // The old channel is left before the field is reassigned, so removeUser still reaches it;
        // passing the current channel removes the user and then adds it back.
        this.channel.removeUser(this);
        channel.addUser(this);
        this.channel = channel;
    }

    @Override
    public boolean isMuted()
    {
        return muted;
    }

    @Override
    public void setMuted(boolean mute)
    {
        this.muted = mute;
    }

    public Location getLocation()
    {
        return player.getLocation();
    }

    @Override
    public void sendMessage(String message)
    {
        player.sendMessage(message);
    }

    @Override
    public void sendChatMessage(String message)
    {
        // The player's location is read at send time and passed to the current channel with the
        // message.
        channel.sendChatMessage(this, message, getLocation());
    }

    @Override
    public boolean hasPermission(String permission)
    {
        return player.hasPermission(permission);
    }

    @Override
    public String toString()
    {
        return getName();
    }

    @Override
    public boolean equals(Object obj)
    {
        // Any ChatUser implementation with the same name counts as equal, and null fails the
        // instanceof check and gives false.
        if(!(obj instanceof ChatUser))
            return false;

        return ((ChatUser)obj).getName().equals(this.getName());
    }
}
