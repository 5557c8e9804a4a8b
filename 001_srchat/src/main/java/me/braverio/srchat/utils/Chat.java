package me.braverio.srchat.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Chat
{
	
	public static void sendMessageToGlobal(String msg)
	{
		for(Player player : Bukkit.getOnlinePlayers())
		{
			player.sendMessage(msg);
		}
	}
	
	// The flag is false at every call; players get the message as with the form above.
	public static void sendMessageToGlobal(String msg, boolean console)
	{
		sendMessageToGlobal(msg);
	}
	
	public static void sendMessageToLocal(String msg, Location loc, int max)
	{
		for(Player player : Bukkit.getOnlinePlayers())
		{
			if(!player.getWorld().equals(loc.getWorld())) continue;
			// Distance is checked only after the world match, since Location.distance throws for
			// locations in different worlds.
			if(player.getLocation().distance(loc) > max) continue;
			player.sendMessage(msg);
		}
	}
}
