/*
 * Keeps the ChatUser registry in step with online players: each joining player is wrapped and put
 * into the default channel, and each quitting player is looked up by name and unregistered.
 */
package me.braverio.srchat.spigot.listener;

import me.braverio.srchat.common.api.channel.Channel;
import me.braverio.srchat.common.api.io.ChatUser;
import me.braverio.srchat.spigot.chatuser.SpigotChatUser;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public final class SpigotJoinHandler implements Listener
{
    @EventHandler
    public void onJoin(PlayerJoinEvent event)
    {
        // The wrapper's constructor already adds the user to the default channel.
        ChatUser.registerChatUser(new SpigotChatUser(event.getPlayer(), Channel.getDefaultChannel()));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event)
    {
        ChatUser.unregisterChatUser(ChatUser.getChatUser(event.getPlayer().getName()));
    }
}
