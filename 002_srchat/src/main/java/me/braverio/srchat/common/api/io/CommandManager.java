/*
 * Holds the sub commands in one static set shared by every implementation, fills it through
 * registerDefaults and dispatches to its entries. executeSubCommand drops the first argument, the
 * sub command name, before passing the rest on. tabComplete suggests the names the user has
 * permission for, or hands the remaining arguments to a matching sub command.
 */
package me.braverio.srchat.common.api.io;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import me.braverio.srchat.common.commands.ChannelClearSubCommand;
import me.braverio.srchat.common.commands.ChannelMuteSubCommand;
import me.braverio.srchat.common.commands.ChannelSwitchSubCommand;
import me.braverio.srchat.common.commands.ChatUserMuteSubCommand;
import me.braverio.srchat.common.commands.HelpSubCommand;

/**
 * Command manager which manages all the srChat sub commands (switch, mute, etc).
 */
@SuppressWarnings("unused")
public interface CommandManager {

    Set<SubCommand> subCommands = Sets.newHashSet();

    default void executeSubCommand(SubCommand subCommand, @Nonnull ChatUser chatUser, String[] args) {
        List<String> stringList = Lists.newArrayList(args);
        // remove(Object) drops the first element equal to args[0], which is the first one; an
        // empty args array throws ArrayIndexOutOfBoundsException here.
        stringList.remove(args[0]);
        subCommand.command(chatUser, stringList.toArray(new String[0]));
    }

    /**
     * Exact, case-sensitive match on name(); returns null when none matches.
     */
    default @Nullable  SubCommand getSubCommand(String name) {
        for (SubCommand subCommand : subCommands) {
            if (subCommand.name().equals(name)) {
                return subCommand;
            }
        }
        return null;
    }

    default void registerDefaults()  {
        subCommands.add(new HelpSubCommand());
        subCommands.add(new ChannelMuteSubCommand());
        subCommands.add(new ChannelSwitchSubCommand());
        subCommands.add(new ChannelClearSubCommand());
        subCommands.add(new ChatUserMuteSubCommand());
    }

    static List<String> tabComplete(String[] args, ChatUser chatUser, List<String> tab) {
        subCommands.forEach(subCommand -> {
            if (chatUser.hasPermission("srchat.command." + subCommand.name())) {
                if (args.length == 0) {
                    tab.add(subCommand.name());
                } else if (subCommand.name().contains(args[0])) {
                    if (args.length == 1) {
                        tab.add(subCommand.name());
                    } else {
                        List<String> stringList = Lists.newArrayList(args);
                        // With args {"mute", "glo"}, the sub command receives {"glo"} and adds its
                        // own suggestions to the same tab list.
                        stringList.remove(args[0]);
                        subCommand.tabComplete(stringList.toArray(new String[0]), chatUser, tab);
                    }
                }
            }
        });
        return tab;
    }

}
