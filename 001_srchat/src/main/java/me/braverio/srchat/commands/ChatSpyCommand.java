/*
 * Turns a player's spy mode on or off by adding or removing their name in the shared spy list from
 * Variables. The private message listener reads that list to send copies. Console senders are
 * refused because a spy needs a player name. "true" and "false" set the mode, no argument toggles
 * it, and any other word gets a usage hint.
 */
package me.braverio.srchat.commands;

import me.braverio.srchat.utils.MessagesConfig;
import me.braverio.srchat.utils.Variables;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChatSpyCommand extends SubCommand {

	@Override
	public void onCalled(String[] args, CommandSender sender) {
		if(!(sender instanceof Player)) {
			sender.sendMessage("§b[SrChat] §eYou can't do this from console");
			return;
		}
		if(!sender.hasPermission("srchat.chat.spy")) {
			sender.sendMessage(((String)MessagesConfig.get("PlayerNoPermission")).replace("&", "§"));
			return;
		}
		if(args.length != 0) {
			switch(args[0]) {
			case "true":
				// The contains check keeps a name from being added twice, so a single "false"
				// fully removes it.
				if(!Variables.getSpyPlayers().contains(sender.getName())) {
					Variables.getSpyPlayers().add(sender.getName());
				}
				sender.sendMessage("§b[SPY]§e Your spy mode was changed to§6 true");
				return;
			case "false":
				if(Variables.getSpyPlayers().contains(sender.getName())) {
					Variables.getSpyPlayers().remove(sender.getName());
				}
				sender.sendMessage("§b[SPY]§e Your spy mode was changed to§6 false");
				return;
			}
			// Reached only when the first argument is neither "true" nor "false"; matching is
			// case-sensitive.
			sender.sendMessage("§b[SPY] §eUse: true or false");
			return;
		}
		if(Variables.getSpyPlayers().contains(sender.getName())) {
			Variables.getSpyPlayers().remove(sender.getName());
		} else {
			Variables.getSpyPlayers().add(sender.getName());
		}
		// The reported state is read back from the list after the toggle.
		sender.sendMessage("§b[SPY] §eYour spy mode was changed to§6 " + Variables.getSpyPlayers().contains(sender.getName()));
		return;
	}

	@Override
	public String name() {
		return "spy";
	}

	@Override
	public String info() {
		return "Set your spy mode";
	}

	@Override
	public String[] aliases() {
		return new String[] {"s", "sp"};
	}

}
