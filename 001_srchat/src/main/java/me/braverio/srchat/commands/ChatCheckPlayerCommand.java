/*
 * Shows the stored mute for a named player to a sender who has the check permission. It looks the
 * name up through MuteManager and sends the author, reason, permanence and end time as one
 * multi-line message. With no argument it prints its own description.
 */
package me.braverio.srchat.commands;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.braverio.srchat.mute.Mute;
import me.braverio.srchat.mute.MuteManager;
import me.braverio.srchat.utils.ConfigurationConfig;
import me.braverio.srchat.utils.MessagesConfig;

import org.bukkit.command.CommandSender;

public class ChatCheckPlayerCommand extends SubCommand {

	@Override
	public void onCalled(String[] args, CommandSender sender) {
		if(!sender.hasPermission("srchat.chat.checkplayer")) {
			sender.sendMessage(((String)MessagesConfig.get("PlayerNoPermission")).replace("&", "§"));
			return;
		}
		if(args.length == 0) {
			sender.sendMessage("§b[SrChat] " + info());
			return;
		}
		Mute mute = MuteManager.getMuteByPlayerName(args[0]);
		if(mute == null) {
			sender.sendMessage("§b[SrChat] §eThis player isn't muted");
			return;
		}
		// A null reason shows as "none". A permanent mute shows "permanent" instead of its time
		// formatted with the configured DateFormat pattern. No end-time check is made, so a timed
		// mute still stored after its end is shown as well.
		sender.sendMessage("§b[SrChat] §eMute Info For: " + mute.getPlayer() + "\n§dAuthor: " + mute.getAuthor() + "\n§aReason:" + (mute.getReason() == null ? "none" : mute.getReason()) + "\n§6Permanent: " + mute.isPermanent() + "\n§7Time: " + (mute.isPermanent() ? "permanent" : new SimpleDateFormat((String)ConfigurationConfig.get("DateFormat")).format(new Date(mute.getTime()))));
	}

	@Override
	public String name() {
		return "checkplayer";
	}

	@Override
	public String info() {
		return "Check if a player is muted, and the mute info";
	}

	@Override
	public String[] aliases() {
		return new String[] {"cp", "checkp", "pcheck", "cplayer"};
	}

}
