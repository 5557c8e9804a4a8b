/*
 * Handles the private-message command. Console senders and players without the use permission get
 * a notice. Otherwise the first argument names the recipient and the rest becomes the text, which
 * is passed on as a PlayerSendPrivateMessageEvent for listeners to deliver.
 */
package me.braverio.srchat.commands;

import me.braverio.srchat.PlayerSendPrivateMessageEvent;
import me.braverio.srchat.utils.MessagesConfig;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MSGCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String arg,
			String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("§b[SrChat] §eYou can't send messages from console");
		} else if (!sender.hasPermission("srchat.msg.use")) {
			sender.sendMessage(((String)MessagesConfig.get("PlayerNoPermission")).replace("&", "§"));
		} else {
			// Returning false makes Bukkit show the command's usage text; every other path returns
			// true.
			if (args.length == 0) return false;
			Player target = Bukkit.getPlayer(args[0]);
			StringBuilder msg = new StringBuilder();
			// Joins the arguments after the name with single spaces, e.g. "Bob hi there" gives "hi
			// there"; with only a name the text is empty.
			for (int x = 1; x < args.length; x++) {
				if (x != 1) msg.append(" ");
				msg.append(args[x]);
			}
			if (target == null) {
				sender.sendMessage(((String)MessagesConfig.get("PlayerNoFound")).replace("&", "§"));
			} else {
				//Send the private message event.
				Bukkit.getPluginManager().callEvent(new PlayerSendPrivateMessageEvent((Player) sender, target, msg.toString()));
			}
		}
		return true;
	}
}
