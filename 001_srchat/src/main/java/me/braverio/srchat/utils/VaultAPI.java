/*
 * Looks up Vault's economy and chat services once and keeps them in static fields; both getters
 * return null until initiateVault has run.
 */
package me.braverio.srchat.utils;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;

public class VaultAPI
{
	private static Economy economy;
	private static net.milkbowl.vault.chat.Chat chat;
	
	// Takes the providers that Vault registered in the services manager.
	public static void initiateVault()
	{
		// load gives null when no plugin has registered that service.
		economy = Bukkit.getServicesManager().load(Economy.class);
		chat = Bukkit.getServicesManager().load(net.milkbowl.vault.chat.Chat.class);
	}
	
	public static Economy getEconomy()
	{
		return economy;
	}
	
	public static net.milkbowl.vault.chat.Chat getChat()
	{
		return chat;
	}
}
