/*
 * Contract for a named subcommand with a description, aliases and an invocation handler.
 */
package me.braverio.srchat.commands;

import org.bukkit.command.CommandSender;

public abstract class SubCommand {

	public abstract void onCalled(String[] args, CommandSender sender);
	
	public abstract String name();
	
	public abstract String info();
	
	public abstract String[] aliases();
	
}
