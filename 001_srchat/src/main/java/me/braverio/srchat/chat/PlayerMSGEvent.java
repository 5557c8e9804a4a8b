/*
 * Delivers a private message unless its event was cancelled. The target gets it in the incoming
 * format and the sender gets a copy in the sent format. Every name in the shared spy list gets a
 * third copy naming both sides. All three formats come from the messages config, with & turned
 * into §.
 */
package me.braverio.srchat.chat;

import me.braverio.srchat.PlayerSendPrivateMessageEvent;
import me.braverio.srchat.utils.MessagesConfig;
import me.braverio.srchat.utils.Variables;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PlayerMSGEvent implements Listener {

	@EventHandler
	public void onMSG(PlayerSendPrivateMessageEvent e) {
		if(e.isCancelled()) {
			return;
		}
		Player target = e.getTarget();
		Player sender = e.getSender();
		target.sendMessage(((String) MessagesConfig.get("MSGComingDefaultFormat")).replace("{sender}", sender.getName()).replace("{msg}", e.getMessage()).replace("&", "§"));
		sender.sendMessage(((String) MessagesConfig.get("MSGSentDefaultFormat")).replace("{target}", target.getName()).replace("{msg}", e.getMessage()).replace("&", "§"));
		for(String spyName : Variables.getSpyPlayers()) {
			Player spy = Bukkit.getPlayer(spyName);
			// Bukkit.getPlayer returns null when no online player matches, so spy names of absent
			// players are skipped but stay in the list.
			if(spy == null) {
				continue;
			}
			spy.sendMessage(((String) MessagesConfig.get("MSGSpyDefaultFormat")).replace("{sender}", sender.getName()).replace("{target}", target.getName()).replace("{msg}", e.getMessage()).replace("&", "§"));
		}
	}
}
