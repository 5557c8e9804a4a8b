/*
 * Moves a chat user into a named channel and confirms the move to whoever was moved. The sender
 * moves themselves unless they hold the matching "others" permission and give a second argument,
 * in which case the named user is moved instead. Both paths refuse a move into the channel the
 * target is already in. Tab completion offers channel names containing the typed text, then user
 * names to senders with that permission.
 */
package me.braverio.srchat.common.commands;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.braverio.srchat.common.api.channel.Channel;
import me.braverio.srchat.common.api.enums.Message;
import me.braverio.srchat.common.api.io.ChatUser;
import me.braverio.srchat.common.api.io.SubCommand;

public final class ChannelSwitchSubCommand implements SubCommand {
	@Override
	public void command(ChatUser sender, String[] args) {

		if (args.length < 1) {
			sender.sendMessage(Message.NO_SUFFICIENT_ARGS.getMessage(null));
			return;
		}

		final Channel channel = Channel.getChannel(args[0]);

		if (channel == null) {
			sender.sendMessage(Message.CHANNEL_NOT_FOUND.getMessage(null));
			return;
		}

		// The node is built from name(), giving "srchat.command.switch.others"; without it, a
		// second argument is ignored and the sender is moved.
		if (args.length > 1 && sender.hasPermission("srchat.command." + name() + ".others")) {
			final ChatUser chatUser = ChatUser.getChatUser(args[1]);
			if (chatUser == null) {
				sender.sendMessage(Message.PLAYER_NOT_FOUND.getMessage(null));
				return;
			}

			// The user who is moved is checked against his own channel.
			if(channel.equals(chatUser.getCurrentChannel())) {
				sender.sendMessage(Message.ALREADY_ON_CHAT.getMessage(null));
				return;
			}

			chatUser.setNewChannel(channel);
			// The confirmation goes to the moved user, not to the sender who issued the command.
			final Map<String, String> replaces = new HashMap<>(1);
			replaces.put("{channel}", channel.getChatName());
			chatUser.sendMessage(Message.CHANNEL_SWITCHED.getMessage(replaces));
			return;

		}

		// The sender path uses the same already-there check, here against the sender's own
		// channel.
		if(channel.equals(sender.getCurrentChannel())) {
			sender.sendMessage(Message.ALREADY_ON_CHAT.getMessage(null));
			return;
		}

		sender.setNewChannel(channel);
		final Map<String, String> replaces = new HashMap<>(1);
		replaces.put("{channel}", channel.getChatName());
		sender.sendMessage(Message.CHANNEL_SWITCHED.getMessage(replaces));

	}

	@Override
	public String name() {
		return "switch";
	}

	@Override
	public void tabComplete(String[] args, ChatUser chatUser, List<String> tabCompleter) {

		if (args.length == 1) {

			Channel.getChannels().forEachRemaining(channel -> {
				if (channel.getChatName().contains(args[0])) {
					tabCompleter.add(channel.getChatName());
				}
			});

		}

		// For the second slot and later, the name of every entry in ChatUser.users is offered, but
		// only to senders holding the others permission.
		if (args.length > 1 && chatUser.hasPermission("srchat.command." + name() + ".others")) {
			ChatUser.users.forEach(user -> tabCompleter.add(user.getName()));
		}

	}

}
