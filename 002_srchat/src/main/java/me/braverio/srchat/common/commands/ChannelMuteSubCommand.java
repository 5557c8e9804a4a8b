/*
 * Sets or toggles a channel's muted flag and announces the result to that whole channel through
 * CHANNEL_MUTE_STATUS, with {channel} and {status} filled in. With no arguments the sender's
 * current channel is toggled. A channel name toggles that channel, and a second argument of true
 * or false sets its flag directly. Tab completion suggests matching channel names first, then true
 * and false.
 */
package me.braverio.srchat.common.commands;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.braverio.srchat.common.api.channel.Channel;
import me.braverio.srchat.common.api.enums.Message;
import me.braverio.srchat.common.api.io.ChatUser;
import me.braverio.srchat.common.api.io.SubCommand;

public final class ChannelMuteSubCommand implements SubCommand {

	@Override
	public void command(ChatUser sender, String[] args) {

		// With no arguments the sender's current channel is used and no lookup by name takes
		// place.
		if (args.length == 0) {
			final Channel channel = sender.getCurrentChannel();
			channel.setMuted(!channel.isMuted());
			final Map<String, String> replaces = new HashMap<>(2);
			replaces.put("{channel}", channel.getChatName());
			// The status is read after setMuted, so it names the new state: "muted" when the flag
			// is now set, "free" otherwise.
			replaces.put("{status}", channel.isMuted() ? "muted" : "free");
			channel.sendMessage(Message.CHANNEL_MUTE_STATUS.getMessage(replaces));
			return;
		}

		final Channel channel = Channel.getChannel(args[0]);

		if (channel == null) {
			sender.sendMessage(Message.CHANNEL_NOT_FOUND.getMessage(null));
			return;
		}

		if (args.length > 1) {

			// Only "true" or "false", in any case, get through; a word such as "yes" is refused
			// here rather than being read as false by Boolean.parseBoolean.
			if (!(args[1].equalsIgnoreCase("true") || args[1].equalsIgnoreCase("false"))) {
				sender.sendMessage(Message.NON_VALID_BOOLEAN.getMessage(null));
				return;
			}

			channel.setMuted(Boolean.parseBoolean(args[1]));
			final Map<String, String> replaces = new HashMap<>(2);
			replaces.put("{channel}", channel.getChatName());
			replaces.put("{status}", channel.isMuted() ? "muted" : "free");
			channel.sendMessage(Message.CHANNEL_MUTE_STATUS.getMessage(replaces));
			return;

		}

		channel.setMuted(!channel.isMuted());
		final Map<String, String> replaces = new HashMap<>(2);
		replaces.put("{channel}", channel.getChatName());
		replaces.put("{status}", channel.isMuted() ? "muted" : "free");
		channel.sendMessage(Message.CHANNEL_MUTE_STATUS.getMessage(replaces));

	}

	@Override
	public String name() {
		return "chmute";
	}

	@Override
	public void tabComplete(String[] args, ChatUser chatUser, List<String> tabCompleter) {

		if (args.length == 1) {
			Channel.getChannels().forEachRemaining(channel -> {
				// The match is a case-sensitive substring test, so typing "ob" keeps a channel
				// named "global".
				if (channel.getChatName().contains(args[0])) {
					tabCompleter.add(channel.getChatName());
				}
			});
		}

		// Every position after the first gets the same two values.
		if (args.length > 1) {
			tabCompleter.add("true");
			tabCompleter.add("false");
		}

	}
}
