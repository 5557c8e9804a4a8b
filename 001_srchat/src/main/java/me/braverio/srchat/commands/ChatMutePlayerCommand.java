/*
 * Mutes a player by name, either permanently or until a computed end time. It registers the Mute
 * with MuteManager, confirms to the sender and broadcasts a configured notice. The permission,
 * usage, already-muted and bypass checks run first. Then the argument count picks the form. A name
 * alone, or a name with "perm", gives a permanent mute. A name with a duration gives a timed one,
 * and any further words become the reason. Durations go through convertToMilliseconds, whose zero
 * result marks bad input.
 */
package me.braverio.srchat.commands;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.braverio.srchat.mute.Mute;
import me.braverio.srchat.mute.MuteManager;
import me.braverio.srchat.utils.Chat;
import me.braverio.srchat.utils.ConfigurationConfig;
import me.braverio.srchat.utils.MessagesConfig;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class ChatMutePlayerCommand extends SubCommand {

	@Override
	public void onCalled(String[] args, CommandSender sender) {
		if(!sender.hasPermission("srchat.chat.mute")) {
			sender.sendMessage(((String)MessagesConfig.get("PlayerNoPermission")).replace("&", "§"));
			return;
		}
		if(args.length <= 0) {
			sender.sendMessage("§b[SrChat] §eUsage: \"/chat mute <player> (time/perm) (reason)\"");
			return;
		}
		if(MuteManager.isMuted(args[0])) {
			sender.sendMessage("§b[SrChat] §eThe player is already muted");
			return;
		}
		// The bypass permission can only be read from an online player, so a name with no online
		// match skips this check and can still be muted.
		if((Bukkit.getPlayer(args[0]) != null) && Bukkit.getPlayer(args[0]).hasPermission("srchat.mute.bypass")) {
			sender.sendMessage("§b[SrChat]§e You can't mute this player");
			return;
		}
		if(args.length == 1) {
			// With only a name, the mute is permanent with no reason, and the broadcast fills
			// {reason} with "none".
			MuteManager.registerNewMute(new Mute(args[0], sender.getName(), true, null));
			sender.sendMessage("§b[SrChat] §eThe player §a" + args[0] + "§e was successfully muted");
			Chat.sendMessageToGlobal(((String)MessagesConfig.get("MutePermPlayerBroadCast")).replace("{player}", args[0]).replace("{reason}", "none").replace("&", "§"), false);
		} else if(args.length == 2) {
			if(args[1].equalsIgnoreCase("perm")) {
				MuteManager.registerNewMute(new Mute(args[0], sender.getName(), true, null));
				sender.sendMessage("§b[SrChat] §eThe player §a" + args[0] + "§e was successfully muted");
				Chat.sendMessageToGlobal(((String)MessagesConfig.get("MutePermPlayerBroadCast")).replace("{player}", args[0]).replace("{reason}", "none").replace("&", "§"), false);
				return;
			}
			// The end time is absolute: "10m" entered at now gives now + 600000.
			long now = System.currentTimeMillis();
			long time = convertToMilliseconds(args[1]) + now;
			// Rejects the zero that convertToMilliseconds returns for an unknown unit letter or a
			// duration that isn't a number.
			if((time - now == 0)) {
				sender.sendMessage("§b[SrChat] §eYour date is unsupportable. Use s(seconds), m(minutes), h(hours), d(days), w(weaks), M(months) and y(years).");
				return;
			}
			MuteManager.registerNewMute(new Mute(args[0], sender.getName(), false, time));
			sender.sendMessage("§b[SrChat] §eThe player §a" + args[0] + "§e was successfully muted");
			Chat.sendMessageToGlobal(((String)MessagesConfig.get("MuteTempPlayerBroadCast")).replace("{player}", args[0]).replace("{reason}", "none").replace("{date}", new SimpleDateFormat((String)ConfigurationConfig.get("DateFormat")).format(new Date(time))).replace("&", "§"), false);
		} else if(args.length > 2) {
			// Words from index 2 onward are joined with single spaces, so ["p1", "1h", "spam",
			// "again"] gives the reason "spam again".
			StringBuilder reason = new StringBuilder();
			for(int x = 2; x < args.length; x++) {
				if(x != 2) {
					reason.append(" ");
				}
				reason.append(args[x]);
			}
			// With a reason, the second argument is still either "perm" or a duration, so "/chat
			// mute p1 spam" treats "spam" as a duration and is rejected.
			if(args[1].equalsIgnoreCase("perm")) {
				MuteManager.registerNewMute(new Mute(args[0], sender.getName(), true, null, reason.toString()));
				sender.sendMessage("§b[SrChat] §eThe player §a" + args[0] + "§e was successfully muted");
				Chat.sendMessageToGlobal(((String)MessagesConfig.get("MutePermPlayerBroadCast")).replace("{player}", args[0]).replace("{reason}", reason.toString()).replace("&", "§"), false);
				return;
			}
			long now = System.currentTimeMillis();
			long time = convertToMilliseconds(args[1]) + now;
			if(time - now == 0) {
				sender.sendMessage("§b[SrChat] §eYour date is unsupportable. Use s(seconds), m(minutes), h(hours), d(days), M(months) and y(years).");
				return;
			}
			MuteManager.registerNewMute(new Mute(args[0], sender.getName(), false, time, reason.toString()));
			sender.sendMessage("§b[SrChat] §eThe player §a" + args[0] + "§e was successfully muted");
			Chat.sendMessageToGlobal(((String)MessagesConfig.get("MuteTempPlayerBroadCast")).replace("{player}", args[0]).replace("{reason}", reason.toString()).replace("{date}", new SimpleDateFormat((String)ConfigurationConfig.get("DateFormat")).format(new Date(time))).replace("&", "§"), false);
		}

	}

	// Converts a duration such as "10m" into milliseconds, 0 for an unknown unit or no number
	private long convertToMilliseconds(String duration) {
		int number;
		try {
			// The last character is the unit and the rest is the count. A lone "m" parses an empty
			// string and throws, giving 0. "0s" parses but also yields 0, so the caller rejects
			// both.
			number = Integer.parseInt(duration.substring(0, duration.length()-1));
		} catch(NumberFormatException e) {
			return 0;
		}
		// Units are case-sensitive: "m" is minutes and "M" a 30-day month, and a year is 12 such
		// months, 360 days. Multiplying by 1000L first keeps the arithmetic in long, so "2d" is
		// 2*1000*60*60*24 = 172800000 ms.
		switch(duration.substring(duration.length()-1)) {
		case "s":
			return (number * 1000L);
		case "m":
			return (number * 1000L * 60);
		case "h":
			return (number * 1000L * 60 * 60);
		case "d":
			return (number * 1000L * 60 * 60 * 24);
		case "M":
			return (number * 1000L * 60 * 60 * 24 * 30);
		case "w":
			return (number * 1000L * 60 * 60 * 24 * 7);
		case "y":
			return (number * 1000L * 60 * 60 * 24 * 30 * 12);
		default:
			return 0;
		}

	}

	@Override
	public String name() {
		return "mute";
	}

	@Override
	public String info() {
		return "Mute a player";
	}

	@Override
	public String[] aliases() {
		return new String[] {"m", "mu"};
	}

}
