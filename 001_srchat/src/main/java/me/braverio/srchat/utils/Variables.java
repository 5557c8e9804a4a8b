/*
 * Holds global chat state in static fields: whether chat is enabled (initially true) and the names
 * of spying players.
 */
package me.braverio.srchat.utils;

import java.util.ArrayList;
import java.util.List;

public class Variables {

	private static List<String> spyPlayers = new ArrayList<String>();
	private static boolean chatEnabled = true;

	public static boolean isChatEnabled() {
		return chatEnabled;
	}

	public static void setChatEnabled(boolean chatEnabled) {
		Variables.chatEnabled = chatEnabled;
	}

	/**
	 * Returns the live list, so changes made by callers alter the shared state directly.
	 */
	public static List<String> getSpyPlayers() {
		return spyPlayers;
	}

	public static void setSpyPlayers(List<String> spyPlayers) {
		Variables.spyPlayers = spyPlayers;
	}

}
