/*
 * Runs the plugin's lifecycle. onLoad stores the singleton and sets up the chat subcommands and
 * mute system. onEnable copies the default YAML files, hooks Vault, registers the three chat
 * listeners and the chat and msg commands, then checks for a newer release, and onDisable saves
 * mute data. The static instance must be set before the config holder classes are first used,
 * since their static fields read the data folder through getInstance.
 */
package me.braverio.srchat;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import me.braverio.srchat.chat.ChatCancelableEvent;
import me.braverio.srchat.chat.OnChatEvent;
import me.braverio.srchat.chat.PlayerMSGEvent;
import me.braverio.srchat.commands.ChatMainCommand;
import me.braverio.srchat.commands.MSGCommand;
import me.braverio.srchat.mute.MuteManager;
import me.braverio.srchat.utils.VaultAPI;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class SrChatMain extends JavaPlugin
{
	private static SrChatMain instance;
	public void onLoad()
	{
		System.out.println("[SrChat] is loading...");
		// Set in onLoad, before onEnable, so any class that calls getInstance during or after
		// enable gets a non-null plugin.
		instance = this;
		// Once a load: /chat reload disables and enables the plugin, which would add these twice.
		ChatMainCommand.setupDefaultSubCommands();
		MuteManager.setUpMuteSystem();
	}
	
	public void onEnable()
	{
		//Create the config files if they don't exist
		if(!new File(getDataFolder().getPath()+File.separator+"config.yml").exists()) saveResource("config.yml", false);
		if(!new File(getDataFolder().getPath()+File.separator+"messages.yml").exists()) saveResource("messages.yml", false);
		
		
		//Vault
		VaultAPI.initiateVault();
		
		
		//Event
		Bukkit.getPluginManager().registerEvents(new ChatCancelableEvent(), this);
		Bukkit.getPluginManager().registerEvents(new OnChatEvent(), this);
		Bukkit.getPluginManager().registerEvents(new PlayerMSGEvent(), this);
		
		//Commands
		ChatMainCommand chatCommand = new ChatMainCommand();
		getCommand("chat").setExecutor(chatCommand);
		getCommand("chat").setTabCompleter(chatCommand);
		getCommand("msg").setExecutor(new MSGCommand());
		
		System.out.println("[SrChat] was loaded sucefully");
		// Runs on the enabling thread, so startup waits until the request answers or fails.
		checkUpdates();
	}
	
	public void onDisable()
	{
		MuteManager.saveAll();
	}
	
	public static SrChatMain getInstance()
	{
		return instance;
	}
	
	private void checkUpdates()
	{
		URL url = null;
		URLConnection urlConn = null;
		try {
			url = new URL("https://api.spigotmc.org/legacy/update.php?resource=67697");
		} catch (MalformedURLException e1) {
			System.out.println("[SrChat] Couldn't check for updates!");
		}

		try {
			urlConn = url.openConnection();
		} catch (IOException e1) {
			System.out.println("[SrChat] Couldn't check for updates!");
		}

		
		try (BufferedReader br = new BufferedReader(new InputStreamReader(urlConn.getInputStream()))) {

			// The first line of the response is compared verbatim with the plugin.yml version; any
			// difference, older or newer, prints the update notice.
			if(br.readLine().equals(this.getDescription().getVersion())) return;
			System.out.println("[SrChat] There is an update! Download it at: https://www.spigotmc.org/resources/srchat.67697/");
		} catch (IOException e) {
			System.out.println("[SrChat] Couldn't check for updates!");
		}
	}
}
