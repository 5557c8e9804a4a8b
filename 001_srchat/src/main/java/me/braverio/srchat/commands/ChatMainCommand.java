/*
 * Runs the /chat command: the first argument picks a registered SubCommand by name or alias, and
 * the rest are passed on to it. Subcommands sit in one static list shared by all instances.
 * setupDefaultSubCommands or registerSubCommand must fill that list before dispatch or tab
 * completion can find anything. Tab completion offers only primary names, and only for the first
 * argument.
 */
package me.braverio.srchat.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class ChatMainCommand implements CommandExecutor, TabCompleter {

	private static List<SubCommand> commands = new ArrayList<SubCommand>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
		if(args.length <= 0) {
			sender.sendMessage("§b[SrChat]§e Please use \"/chat help\" for help");
			// Returning false makes Bukkit also show the command's usage text from the plugin
			// description.
			return false;
		}
		ArrayList<String> subArgs = new ArrayList<String>();
		// The copy into a mutable list lets the subcommand word be dropped, so "mute p1 10m"
		// passes ["p1", "10m"].
		subArgs.addAll(Arrays.asList(args));
		subArgs.remove(0);
		SubCommand subCommand = getSubCommandByName(args[0]);
		if(subCommand == null) {
			sender.sendMessage("§b[SrChat] §eYour command wasn't found");
			return false;
		}
		subCommand.onCalled(subArgs.toArray(new String[0]), sender);
		return true;
	}
	
	public static void registerSubCommand(SubCommand sc) {
		commands.add(sc);
	}
	
	/**
	 * Checks subcommands in registration order, each name before its aliases, ignoring case. The
	 * first match wins, so a clashing alias goes to the earlier registration. Returns null when
	 * nothing matches.
	 */
	private SubCommand getSubCommandByName(String s) {
		for(SubCommand sc : commands) {
			if(sc.name().equalsIgnoreCase(s)) {
				return sc;
			}
			for(String alias : sc.aliases()) {
				if(alias.equalsIgnoreCase(s)) {
					return sc;
				}
			}
		}
		return null;
	}
	
	public static void setupDefaultSubCommands() {
		registerSubCommand(new ChatDisableCommand());
		registerSubCommand(new ChatMutePlayerCommand());
		registerSubCommand(new ChatReloadPluginCommand());
		registerSubCommand(new ChatHelpCommand());
		registerSubCommand(new ChatUnMuteCommand());
		registerSubCommand(new ChatCheckPlayerCommand());
		registerSubCommand(new ChatSpyCommand());
		System.out.println("[SrChat] Setupped the commands.");
	}
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String arg, String[] args) {
		ArrayList<String> tabCompleter = new ArrayList<String>();
		// An empty first argument lists every name, and any other text keeps the names it starts,
		// ignoring case. At any other position the list comes back empty.
		if(args.length == 1) {
			if(args[0].equalsIgnoreCase("")) {
				for(SubCommand sc : commands) {
					tabCompleter.add(sc.name());
				}
			} else {
				for(SubCommand sc : commands) {
					if(sc.name().toLowerCase().startsWith(args[0].toLowerCase())) {
						tabCompleter.add(sc.name());
					}
				}
			}
		}
		Collections.sort(tabCompleter);
		return tabCompleter;
		
	}
}
