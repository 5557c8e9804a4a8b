/*
 * Prints help for the plugin's subcommands, built from the registered list in
 * CommandManager.subCommands. With no arguments it lists every subcommand name, one per line. With
 * a name it finds that subcommand, ignoring case, and lists what that subcommand's own tab
 * completion would suggest for the remaining arguments. Its own tab completion is handed to
 * CommandManager.
 */
package me.braverio.srchat.common.commands;

import com.google.common.collect.Lists;

import java.util.List;

import me.braverio.srchat.common.api.enums.Message;
import me.braverio.srchat.common.api.io.ChatUser;
import me.braverio.srchat.common.api.io.CommandManager;
import me.braverio.srchat.common.api.io.SubCommand;

public final class HelpSubCommand implements SubCommand {
	@Override
	public void command(ChatUser sender, String[] args) {

		if (args.length < 1) {

			String msg = "§bSrChat Plugin Commands:";

			for (SubCommand subCommand : CommandManager.subCommands) {
				msg = msg + "\n§b- \"§e" + subCommand.name() + "§b\";";
			}

			sender.sendMessage(msg);
			return;

		}

		// The lookup matches on name() ignoring case, so "Help" and "HELP" both find this command.
		final SubCommand subCommand = getSubCommand(args[0]);

		if (subCommand == null) {
			sender.sendMessage(Message.NO_SUBCOMMAND.getMessage(null));
			return;
		}

		String msg = "§bSrChat Plugin Command Help \"" + subCommand.name() + "\":";

		final List<String> completions = Lists.newArrayList();

		// The subcommand's name is dropped first, so ["chmute", "global"] is passed on as
		// ["global"], the same shape its tab completion receives.
		subCommand.tabComplete(removeString(args[0], args), sender, completions);

		for (String s : completions) {
			msg = msg + "\n§b- \"§e" + s + "§b\";";
		}

		sender.sendMessage(msg);
	}

	@Override
	public String name() {
		return "help";
	}

	@Override
	public void tabComplete(String[] letters, ChatUser chatUser, List<String> tabCompleter) {
		CommandManager.tabComplete(letters, chatUser, tabCompleter);
	}

	private SubCommand getSubCommand(String name) {

		for (SubCommand subCommand : CommandManager.subCommands) {

			if (subCommand.name().equalsIgnoreCase(name)) {
				return subCommand;
			}

		}

		return null;

	}

	/**
	 * List.remove(Object) drops only the first equal element; since the string passed in is
	 * args[0], that is the leading entry, and later copies stay.
	 */
	private String[] removeString(String string, String[] strings) {
		final List<String> stringList = Lists.newArrayList(strings);
		stringList.remove(string);
		return stringList.toArray(new String[0]);
	}
}
