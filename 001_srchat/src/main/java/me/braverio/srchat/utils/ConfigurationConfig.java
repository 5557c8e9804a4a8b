/*
 * Holds config.yml in memory. The file is parsed once, when the class is first used. get and write
 * act on that copy, and only save writes it back to disk.
 */
package me.braverio.srchat.utils;

import java.io.File;
import java.io.IOException;

import me.braverio.srchat.SrChatMain;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigurationConfig
{
	/**
	 * Needs SrChatMain.getInstance() to be set already, so this class must not be touched before
	 * onLoad.
	 */
	private static final String FILE_PATH = SrChatMain.getInstance().getDataFolder().getPath()+File.separator+"config.yml";
	private static FileConfiguration config = YamlConfiguration.loadConfiguration(new File(FILE_PATH));
	
	
	//Methods
	public static FileConfiguration getYamlConfiguration()
	{
		return config;
	}
	
	public static void save() 
	{
		try {
			config.save(FILE_PATH);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void write(String path, Object arg)
	{
		config.set(path, arg);
	}
	
	public static Object get(String path)
	{
		return config.get(path);
	}
}
