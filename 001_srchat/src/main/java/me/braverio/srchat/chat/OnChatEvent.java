/*
 * Replaces normal chat with two channels. A message that begins with the configured global prefix
 * goes to every online player, and any other message goes to players in the sender's world within
 * LocalMaxDistance blocks. Each channel can charge a configured price through Vault unless the
 * player has that channel's bypass permission. The text comes from filling placeholders in the
 * channel's format from messages.yml.
 */
package me.braverio.srchat.chat;

import me.braverio.srchat.utils.Chat;
import me.braverio.srchat.utils.ConfigurationConfig;
import me.braverio.srchat.utils.MessagesConfig;
import me.braverio.srchat.utils.VaultAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class OnChatEvent implements Listener 
{
	@EventHandler
	public void onChat(AsyncPlayerChatEvent event)
	{
		// Skips events an earlier listener already cancelled, so nothing is charged or sent for
		// them.
		if(event.isCancelled()) return;
		// Cancelled so the server does not also broadcast the raw message; from here on, the only
		// output is what this method sends.
		event.setCancelled(true);
		
		String msg = event.getMessage();
		Player player = event.getPlayer();
		
		if(msg.startsWith((String)ConfigurationConfig.get("GlobalMessagePrefix")))
		{
			// The casts unbox the stored values, so a missing or differently typed key throws here
			// instead of defaulting.
			if((boolean)ConfigurationConfig.get("GlobalNeedMoney") && !player.hasPermission("srchat.global.bypass")) 
			{
				double cashNeeded = (double)ConfigurationConfig.get("GlobalCashNeeded");
				if(!VaultAPI.getEconomy().has(player, cashNeeded))
				{
					player.sendMessage(((String)MessagesConfig.get("HasntCashToChat")).replace("&", "§").replace("{cash}", String.valueOf(cashNeeded)));
					// The event stays cancelled, so an unpaid message is dropped, not sent
					// unformatted.
					return;
				}
				VaultAPI.getEconomy().withdrawPlayer(player, cashNeeded);
			}
			
			// substring(1) drops one character, which strips a one-character prefix: "!hi" becomes
			// "hi". Ampersands are converted last, so colour codes the player types are applied
			// too.
			Chat.sendMessageToGlobal(((String)MessagesConfig.get("GlobalDefaultFormat")).replace("{sender}", player.getDisplayName()).replace("{msg}", msg.substring(1)).replace("{prefix}", VaultAPI.getChat().getPlayerPrefix(player)).replace("{suffix}", VaultAPI.getChat().getPlayerSuffix(player)).replace("&", "§"));
		}
		
		
		else
		{
			if((boolean)ConfigurationConfig.get("LocalNeedMoney") && !player.hasPermission("srchat.local.bypass")) 
			{
				double cashNeeded = (double)ConfigurationConfig.get("LocalCashNeeded");
				if(!VaultAPI.getEconomy().has(player, cashNeeded))
				{
					player.sendMessage(((String)MessagesConfig.get("HasntCashToChat")).replace("&", "§").replace("{cash}", String.valueOf(cashNeeded)));
					return;
				}
				VaultAPI.getEconomy().withdrawPlayer(player, cashNeeded);
			}
			
			Chat.sendMessageToLocal(((String)MessagesConfig.get("LocalDefaultFormat")).replace("&", "§").replace("{sender}", player.getDisplayName()).replace("{sender}", player.getDisplayName())
					.replace("{msg}", msg).replace("{prefix}", VaultAPI.getChat().getPlayerPrefix(player)).replace("{suffix}", VaultAPI.getChat().getPlayerSuffix(player)).replace("&", "§"), player.getLocation(), (int)ConfigurationConfig.get("LocalMaxDistance"));
		}
		
	}
}
