/*
 * Mutes or unmutes a single chat user by name and announces the change in every channel. A second
 * argument of true or false sets the state outright; without it the user's current state is
 * flipped. Bad input stops early with a message to the sender. Tab completion offers online player
 * names for the first argument and true and false for the second.
 */
package me.braverio.srchat.common.commands;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import me.braverio.srchat.common.api.channel.Channel;
import me.braverio.srchat.common.api.enums.Message;
import me.braverio.srchat.common.api.io.ChatUser;
import me.braverio.srchat.common.api.io.SubCommand;

import org.bukkit.Bukkit;

public final class ChatUserMuteSubCommand implements SubCommand {

	@Override
	public void command(ChatUser sender, String[] args) {

		if (args.length < 1) {
			sender.sendMessage(Message.NO_SUFFICIENT_ARGS.getMessage(null));
			return;
		}

		final ChatUser chatUser = ChatUser.getChatUser(args[0]);

		if (chatUser == null) {
			sender.sendMessage(Message.PLAYER_NOT_FOUND.getMessage(null));
			return;
		}

		boolean mute;

		if (args.length > 1) {

			// Values other than "true" or "false" in any case are refused, so Boolean.parseBoolean
			// below only sees one of those two words.
			if (!(args[1].equalsIgnoreCase("true") || args[1].equalsIgnoreCase("false"))) {
				sender.sendMessage(Message.NON_VALID_BOOLEAN.getMessage(null));
				return;
			}

			mute = Boolean.parseBoolean(args[1]);

		} else {
			// With no second argument the state is toggled, so a muted user becomes unmuted.
			mute = !chatUser.isMuted();
		}

		// Only a muted user is told so; every channel hears the new state.
		chatUser.setMuted(mute);
		if (mute) {
			chatUser.sendMessage(Message.USER_MUTED.getMessage(null));
		}

		// Sized for the two placeholders; the one map is reused for every channel's message.
		final Map<String, String> replaces = Maps.newHashMapWithExpectedSize(2);
		replaces.put("{player}", chatUser.getName());
		// For example, "mute name false" gives {status} = "unmuted", and the user gets no private
		// notice.
		replaces.put("{status}", mute ? "muted" : "unmuted");

		Channel.getChannels().forEachRemaining(
				channel -> channel.sendMessage(Message.GLOBAL_USER_MUTED.getMessage(replaces))
		);

	}

	@Override
	public String name() {
		return "mute";
	}

	@Override
	public void tabComplete(String[] letters, ChatUser chatUser, List<String> tabCompleter) {

		// No arguments lists all online players. One argument keeps the names that start with it,
		// ignoring case.
		if (letters.length == 0) {
			Bukkit.getOnlinePlayers().forEach(player -> tabCompleter.add(player.getName()));
		}

		if (letters.length == 1) {
			Bukkit.getOnlinePlayers().forEach(player -> {
				if (player.getName().toLowerCase().startsWith(letters[0].toLowerCase())) {
					tabCompleter.add(player.getName());
				}
			});
		}

		// Two arguments means the player name is done, so the true or false choice is offered.
		if (letters.length == 2) {
			tabCompleter.add("true");
			tabCompleter.add("false");
		}
	}

}
