package me.braverio.srchat.spigot.listener;

import me.braverio.srchat.common.api.io.ChatUser;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public final class SpigotChatHandler implements Listener
{
    @EventHandler
    public void onChat(AsyncPlayerChatEvent event)
    {
        // The server's own broadcast is cancelled; the message goes to the player's channel instead.
        event.setCancelled(true);
        // AsyncPlayerChatEvent usually fires off the main server thread, so sendChatMessage runs
        // on that thread too.
        ChatUser.getChatUser(event.getPlayer().getName()).sendChatMessage(event.getMessage());
    }
}
