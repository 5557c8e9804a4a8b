/*
 * Reloads the plugin for a permitted sender: the running SrChatMain instance is disabled and then
 * re-enabled through its plugin loader, and the sender is told.
 */
package me.braverio.srchat.commands;

import me.braverio.srchat.SrChatMain;
import me.braverio.srchat.utils.MessagesConfig;

import org.bukkit.command.CommandSender;

public class ChatReloadPluginCommand extends SubCommand {

	@Override
	public void onCalled(String[] args, CommandSender sender) {
		if(!sender.hasPermission("srchat.chat.reload")) {
			sender.sendMessage(((String)MessagesConfig.get("PlayerNoPermission")).replace("&", "§"));
			return;
		}
		SrChatMain plugin = SrChatMain.getInstance();
		// Disabling first means enable starts from a shut-down plugin. The same instance object is
		// passed to both calls.
		plugin.getPluginLoader().disablePlugin(plugin);
		plugin.getPluginLoader().enablePlugin(plugin);
		sender.sendMessage("§b[SrChat] §eWas reloaded sucefully!");
	}

	@Override
	public String name() {
		return "reload";
	}

	@Override
	public String info() {
		return "Reloads this plugin";
	}

	@Override
	public String[] aliases() {
		return new String[] {"rl"};
	}

}
