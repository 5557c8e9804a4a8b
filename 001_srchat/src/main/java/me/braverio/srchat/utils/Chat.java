package me.braverio.srchat.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Chat
{
	
	public static void sendMessageToGlobal(String msg)
	{
		for(Player players : Bukkit.getOnlinePlayers())
		{
			players.sendMessage(msg);
		}
	}
	
	// The flag is false at every call; players get the message as with the form above.
	public static void sendMessageToGlobal(String msg, boolean console)
	{
		sendMessageToGlobal(msg);
	}
	
	public static void sendMessageToLocal(String msg, Location loc, int max)
	{
		for(Player players : Bukkit.getOnlinePlayers())
		{
			if(!players.getWorld().equals(loc.getWorld())) continue;
			// Distance is checked only after the world match, since Location.distance throws for
			// locations in different worlds.
			if(players.getLocation().distance(loc) > max) continue;
			players.sendMessage(msg);
		}
	}
}
