/*
 * Sets the global chat switch in Variables that the chat listener reads. "enable" or "disable"
 * sets it outright, no argument toggles it, and any other word is rejected without a change. After
 * any change the sender hears the new state.
 */
package me.braverio.srchat.commands;

import me.braverio.srchat.utils.MessagesConfig;
import me.braverio.srchat.utils.Variables;

import org.bukkit.command.CommandSender;

public class ChatDisableCommand extends SubCommand {

	@Override
	public void onCalled(String[] args, CommandSender sender) {
		if(!sender.hasPermission("srchat.chat.mutechat")) {
			sender.sendMessage(((String)MessagesConfig.get("PlayerNoPermission")).replace("&", "§"));
			return;
		}
		// A switch on a String compares with equals, so matching is case-sensitive and "Enable"
		// falls to the default branch.
		if(args.length >= 1) {
			switch(args[0]) {
			case "enable":
				Variables.setChatEnabled(true);
				break;
			case "disable":
				Variables.setChatEnabled(false);
				break;
			default:
				sender.sendMessage("§b[SrChat] §eTry using: enable/disable (by lowercase)");
				return;
			}
		} else {
			Variables.setChatEnabled(!Variables.isChatEnabled());
		}
		sender.sendMessage("§b[SrChat] §eThe chat was " + (Variables.isChatEnabled() ? "enabled" : "disabled"));
	}

	@Override
	public String name() {
		return "mutechat";
	}

	@Override
	public String info() {
		return "Enable/Disable the chat";
	}

	@Override
	public String[] aliases() {
		return new String[] {"mutec", "mchat", "chatm", "chat"};
	}

}
