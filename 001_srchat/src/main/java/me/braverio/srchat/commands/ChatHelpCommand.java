/*
 * Prints a fixed list of commands with example syntax, and needs no permission. A console sender
 * gets a shorter one-line list on standard output instead.
 */
package me.braverio.srchat.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChatHelpCommand extends SubCommand {

	@Override
	public void onCalled(String[] args, CommandSender sender) {
		if(!(sender instanceof Player)) {
			System.out.println("[SrChat] Commands: help, reload, mute, unmute, mutechat");
			return;
		}
		// The shown forms use aliases such as "he", "mu" and "cp", which resolve through the main
		// command's name-or-alias lookup.
		sender.sendMessage("§b[SrChat] §eThe Commands are:\n§bhelp:§e \"/chat he\"\n§breload:§e \"/chat rl\"\n§bmute:§e \"/chat mu <player> [reason] [time in seconds]\"\n§bunmute:§e \"/chat unmute <player>\"\n§bcheckplayer: §e\"/chat cp <player>\"\n§bmutechat:§e \"/chat chatm [enable/disable]\"\n§bmsg: §e\"/msg <Player> <message>\"\n§bspy:§e \"/chat s [true/false]\"");
	}

	@Override
	public String name() {
		return "help";
	}

	@Override
	public String info() {
		return "Help Command";
	}

	@Override
	public String[] aliases() {
		return new String[] {"h", "he"};
	}

}
