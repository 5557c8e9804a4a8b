/*
 * Keeps active mutes in a static in-memory list backed by mutedplayers.yml in the plugin data
 * folder. setUpMuteSystem reads each top-level key as a player name into the list. Lookups then
 * match names case-insensitively, and saveAll rebuilds the YAML from the list and writes it back.
 * The file path is resolved when the class first loads, so the plugin instance must already exist
 * by then.
 */
package me.braverio.srchat.mute;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.braverio.srchat.SrChatMain;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MuteManager {
	
	private static ArrayList<Mute> mutes = new ArrayList<Mute>(); 
	private static FileConfiguration file = YamlConfiguration.loadConfiguration(new File(SrChatMain.getInstance().getDataFolder().getPath() + File.separator + "mutedplayers.yml"));
	
	/**
	 * There is no duplicate check: a second mute for the same name is added, and lookups return
	 * whichever comes first.
	 */
	public static void registerNewMute(Mute mute) {
		mutes.add(mute);
	}
	
	public static void removeMute(Mute mute) {
		if (mutes.contains(mute)) mutes.remove(mute);
	}
	
	public static Mute getMuteByPlayerName(String name) {
		if (mutes.isEmpty()) return null;
		for (Mute mute : mutes) {
			if (mute.getPlayer().equalsIgnoreCase(name)) {
				return mute;
			}
		}
		return null;
	}
	
	public static boolean isMuted(String playerName) {
		if (getMuteByPlayerName(playerName) != null) {
			return true;
		}
		return false;
	}
	
	public static void setUpMuteSystem() {
		for (String path : file.getValues(false).keySet()) {
			Mute mute = new Mute();
			mute.setPlayer(path);
			mute.setAuthor(file.getString(path + ".Author"));
			mute.setPermanent(file.getBoolean(path + ".Permanent"));
			if (file.isSet(path + ".Reason")) mute.setReason(file.getString(path + ".Reason"));
			// Time is only read or written for non-permanent mutes, so permanent entries carry no
			// Time key.
			if (!mute.isPermanent()) {
				mute.setTime(file.getLong(path + ".Time"));
			}
			registerNewMute(mute);
		}
		SrChatMain.getInstance().saveResource("mutedplayers.yml", true);
	}
	
	public static void saveAll() {
		// Written anew, so the file holds exactly the mutes in memory, none when none is left.
		file = new YamlConfiguration();
		for (Mute mute : mutes) {
			file.set(mute.getPlayer() + ".Author", mute.getAuthor());
			file.set(mute.getPlayer() + ".Permanent", mute.isPermanent());
			if (mute.getReason() != null) file.set(mute.getPlayer() + ".Reason", mute.getReason());
			if (!mute.isPermanent()) {
				file.set(mute.getPlayer() + ".Time", mute.getTime());
			}
		}
		try {
			file.save(SrChatMain.getInstance().getDataFolder().getPath() + File.separator + "mutedplayers.yml");
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("[SrChat] Couldn't save the mutes");
		}
		
	}
	
}
