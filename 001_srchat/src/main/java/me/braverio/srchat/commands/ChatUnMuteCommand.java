/*
 * Lifts a player's mute for a sender with the unmute permission. It finds the stored Mute by name,
 * removes it through MuteManager, confirms to the sender and broadcasts the configured unmute
 * notice. Without a name it prints its description, and a name with no mute only gets a reply.
 */
package me.braverio.srchat.commands;

import me.braverio.srchat.mute.Mute;
import me.braverio.srchat.mute.MuteManager;
import me.braverio.srchat.utils.Chat;
import me.braverio.srchat.utils.MessagesConfig;

import org.bukkit.command.CommandSender;

public class ChatUnMuteCommand extends SubCommand {

	@Override
	public void onCalled(String[] args, CommandSender sender) {
		if(!sender.hasPermission("srchat.chat.unmute")) {
			sender.sendMessage(((String)MessagesConfig.get("PlayerNoPermission")).replace("&", "§"));
			return;
		}
		if(args.length < 1) {
			sender.sendMessage("§b[SrChat] §e" + info());
			return;
		}
		Mute mute = MuteManager.getMuteByPlayerName(args[0]);
		if(mute == null) {
			sender.sendMessage("§b[SrChat] §eThis player weren't muted");
			return;
		}
		MuteManager.removeMute(mute);
		sender.sendMessage("§b[SrChat] §eThe player §a" + args[0] + "§e was successfully unmuted");
		// The broadcast uses the name stored in the Mute, while the confirmation above repeats the
		// argument as typed.
		Chat.sendMessageToGlobal(((String)MessagesConfig.get("UnMutePlayerBroadCast")).replace("{player}", mute.getPlayer()).replace("&", "§"), false);
	}

	@Override
	public String name() {
		return "unmute";
	}

	@Override
	public String info() {
		return "UnMute a Player";
	}

	@Override
	public String[] aliases() {
		return new String[] {"um", "unmu"};
	}

}
