// Stand-in for Bukkit's org.bukkit.event.HandlerList. An event class keeps one, as in Bukkit; the
// stand-in server keeps the listeners itself, in the order they were registered.
package org.bukkit.event;

public class HandlerList {
}
