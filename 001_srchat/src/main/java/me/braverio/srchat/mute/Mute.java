/*
 * Holds one mute record as a plain bean: the muted player's name, who set the mute, whether it is
 * permanent, its end time and an optional reason.
 */
package me.braverio.srchat.mute;

public class Mute {

	private String player;
	private String author;
	private boolean permanent;
	/**
	 * When a temporary mute ends, in milliseconds; null for a permanent mute.
	 */
	private Long time;
	private String reason;

	/**
	 * Leaves every field null or false, to be filled through the setters.
	 */
	public Mute() {
	}

	/**
	 * Leaves the reason null, so getReason returns null for mutes made this way.
	 */
	public Mute(String player, String author, boolean permanent, Long time) {
		this(player, author, permanent, time, null);
	}

	public Mute(String player, String author, boolean permanent, Long time, String reason) {
		this.player = player;
		this.author = author;
		this.permanent = permanent;
		this.time = time;
		this.reason = reason;
	}

	public String getPlayer() {
		return player;
	}

	public void setPlayer(String player) {
		this.player = player;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public boolean isPermanent() {
		return permanent;
	}

	public void setPermanent(boolean permanent) {
		this.permanent = permanent;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

}
