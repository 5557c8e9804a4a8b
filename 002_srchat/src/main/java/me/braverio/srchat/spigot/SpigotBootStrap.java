/*
 * Spigot entry point that wires the chat system into the server. At load time it calls register().
 * When enabled it attaches the chat and join listeners, gives the srchat command to CommandMain
 * for execution and to this class for tab completion, then loads channel files and the two YAML
 * files. getConfiguration makes sure the data folder exists, copies a bundled default file into it
 * when none is present, and parses it with SnakeYAML. Tab completion for players is routed to
 * CommandManager through their ChatUser.
 */
package me.braverio.srchat.spigot;

import com.google.common.collect.Lists;
import com.google.common.io.Closeables;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import me.braverio.srchat.common.SrChatPlugin;
import me.braverio.srchat.common.api.SrChat;
import me.braverio.srchat.common.api.channel.ChannelLoader;
import me.braverio.srchat.common.api.enums.EnumConfiguration;
import me.braverio.srchat.common.api.io.ChatUser;
import me.braverio.srchat.common.api.io.CommandManager;
import me.braverio.srchat.spigot.command.CommandMain;
import me.braverio.srchat.spigot.listener.SpigotChatHandler;
import me.braverio.srchat.spigot.listener.SpigotJoinHandler;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class SpigotBootStrap extends JavaPlugin implements SrChatPlugin, SrChat.SrChatAPI {

	@Override
	public void onLoad() {
		register();
	}

	@Override
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(new SpigotChatHandler(), this);
		Bukkit.getPluginManager().registerEvents(new SpigotJoinHandler(), this);
		getCommand("srchat").setExecutor(new CommandMain());
		getCommand("srchat").setTabCompleter(this);

		try {
			// Channels load before the YAML files are read. A FileNotFoundException from either
			// getConfiguration call is an IOException, so any of the three failures ends in the
			// catch and disables the plugin.
			new ChannelLoader(new File(getDataFolder(), "channels")).loadFiles();
			// The parsed results are discarded; these calls make the default config.yml and
			// message.yml exist in the data folder.
			this.getConfiguration(EnumConfiguration.CONFIG);
			this.getConfiguration(EnumConfiguration.MESSAGE);
		} catch (IOException e) {
			e.printStackTrace();
			getLogger().severe("Couldn't load the channels, disabling the plugin");
			Bukkit.getPluginManager().disablePlugin(this);
		}
	}

	@Override
	public void onDisable() {
	}

	@Override
	public Object getConfiguration(EnumConfiguration enumConfiguration) throws FileNotFoundException {

		// The folder has to exist before saveResource writes into it or a file inside it is
		// opened.
		if (!this.getDataFolder().exists()) {
			this.getDataFolder().mkdir();
		}

		switch (enumConfiguration) {

			case CONFIG: {

				File file = new File(this.getDataFolder(), "config.yml");

				if (!file.exists()) {
					// With replace set to false, saveResource copies the file bundled in the
					// plugin jar, so an existing file and its edits are left alone.
					this.saveResource("config.yml", false);
				}

				// If the file still does not exist, this throws FileNotFoundException. The finally
				// block closes the stream whether Yaml.load returns or throws, and closeQuietly
				// swallows any error from closing.
				FileInputStream in = new FileInputStream(file);
				try {
					return new Yaml().load(in);
				} finally {
					Closeables.closeQuietly(in);
				}

			}

			case MESSAGE: {

				File file = new File(this.getDataFolder(), "message.yml");

				if (!file.exists()) {
					this.saveResource("message.yml", false);
				}

				FileInputStream in = new FileInputStream(file);
				try {
					return new Yaml().load(in);
				} finally {
					Closeables.closeQuietly(in);
				}
			}

			case DATABASE: {

				return this.getDatabase();

			}

			// Any other constant yields null.
			default: {
				return null;
			}

		}
	}

	@Override
	public void saveDefaultResource(String name) {
		this.saveResource(name, false);
	}

	@Override
	public SrChatPlugin getPlugin() {
		return this;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {

		// Console senders fall back to JavaPlugin's default completion. For everyone else the
		// ChatUser is found by sender name, and the list CommandManager fills is returned.
		if (sender instanceof ConsoleCommandSender) {
			return super.onTabComplete(sender, command, alias, args);
		}

		return CommandManager.tabComplete(args, ChatUser.getChatUser(sender.getName()), Lists.newArrayList());
	}

}
