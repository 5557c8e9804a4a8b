/*
 * Clears a channel's visible chat by sending it one message made of blank lines that ends with the
 * cleared notice. The target is the sender's current channel, or the channel named by the first
 * argument; if no channel is found, only the sender is told. Tab completion offers every channel
 * name for the first argument.
 */
package me.braverio.srchat.common.commands;

import java.util.List;

import me.braverio.srchat.common.api.channel.Channel;
import me.braverio.srchat.common.api.enums.Message;
import me.braverio.srchat.common.api.io.ChatUser;
import me.braverio.srchat.common.api.io.SubCommand;

public final class ChannelClearSubCommand implements SubCommand {

	@Override
	public void command(ChatUser sender, String[] args) {
		Channel channel;

		if (args.length == 0) {
			channel = sender.getCurrentChannel();
		} else {
			channel = Channel.getChannel(args[0]);
		}

		if (channel == null) {
			sender.sendMessage(Message.CHANNEL_NOT_FOUND.getMessage(null));
			return;
		}

		String msg = "\n";

		// Starting from one newline, each of the 98 passes adds a space and a newline, so the
		// notice comes after 99 line breaks.
		for (int i = 0; i < 98; i++) {
			msg = msg + " \n";
		}

		msg = msg + Message.CHANNEL_CLEARED.getMessage(null);

		channel.sendMessage(msg);
	}

	@Override
	public String name() {
		return "clear";
	}

	@Override
	public void tabComplete(String[] letters, ChatUser chatUser, List<String> tabCompleter) {

		if (letters.length == 1) {
			Channel.getChannels().forEachRemaining(channel -> tabCompleter.add(channel.getChatName()));
		}

	}
}
