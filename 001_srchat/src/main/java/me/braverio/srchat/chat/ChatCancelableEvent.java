/*
 * Decides whether each asynchronous chat message may go through. A message that is already
 * cancelled is left alone. A player with a permanent mute, or a timed mute that has not yet ended,
 * gets a notice and the message is cancelled. A timed mute whose end has passed is removed and the
 * message goes on. Only then does the global chat switch apply, and players holding the bypass
 * permission skip it.
 */
package me.braverio.srchat.chat;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.braverio.srchat.mute.Mute;
import me.braverio.srchat.mute.MuteManager;
import me.braverio.srchat.utils.ConfigurationConfig;
import me.braverio.srchat.utils.MessagesConfig;
import me.braverio.srchat.utils.Variables;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatCancelableEvent implements Listener {
	
	@EventHandler
	public void toChatCancelable(AsyncPlayerChatEvent e) {
		if(e.isCancelled()) {
			return;
		}
		Player player = e.getPlayer();
		Mute m = MuteManager.getMuteByPlayerName(player.getName());
		if(m != null && m.isPermanent()) {
			player.sendMessage(((String)MessagesConfig.get("PlayerPermMutedMessage")).replace("&", "§"));
			e.setCancelled(true);
			return;
		}
		if(m != null) {
			if(m.getTime() > System.currentTimeMillis()) {
				player.sendMessage(((String)MessagesConfig.get("PlayerTempMutedMessage")).replace("{date}", new SimpleDateFormat((String)ConfigurationConfig.get("DateFormat")).format(new Date(m.getTime()))).replace("&", "§"));
				e.setCancelled(true);
				return;
			}
			// An expired timed mute is dropped at this point, on the player's next message, and
			// that message then continues to the chat-switch check below.
			MuteManager.removeMute(m);
		}
		if(Variables.isChatEnabled() || player.hasPermission("srchat.disable.bypass")) {
			return;
		}
		player.sendMessage(((String)MessagesConfig.get("ChatDisabledMessage")).replace("&", "§"));
		e.setCancelled(true);
		return;
	}
}
