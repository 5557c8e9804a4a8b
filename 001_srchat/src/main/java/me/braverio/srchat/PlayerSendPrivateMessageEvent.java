/*
 * Carries one private message's sender, target and text through Bukkit's event dispatch, with a
 * cancel flag that listeners may set and that the code firing the event can read afterwards.
 */
package me.braverio.srchat;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired by /msg; PlayerMSGEvent delivers the message unless a listener cancels it.
 */
public class PlayerSendPrivateMessageEvent extends Event implements Cancellable {

	/**
	 * Shared by every instance: Bukkit reaches it through the static getHandlerList, and
	 * getHandlers returns the same list.
	 */
	private static final HandlerList handlers = new HandlerList();
	private final Player sender;
	private final Player target;
	private final String message;
	/**
	 * Starts false; only setCancelled changes it.
	 */
	private boolean cancelled;

	public PlayerSendPrivateMessageEvent(Player sender, Player target, String message) {
		this.sender = sender;
		this.target = target;
		this.message = message;
	}

	public Player getSender() {
		return sender;
	}

	public Player getTarget() {
		return target;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
