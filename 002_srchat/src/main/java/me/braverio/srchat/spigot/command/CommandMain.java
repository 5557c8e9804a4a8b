/*
 * Handles the plugin's main command for players. A console sender is refused, a missing first
 * argument is refused, and the first argument then selects a sub-command. The sender then needs a
 * permission derived from that sub-command. Only after these checks does it pass the sender's
 * registered chat user and the full argument array to the CommandManager's execution. The
 * constructor registers the default sub-commands before any command arrives.
 */
package me.braverio.srchat.spigot.command;

import me.braverio.srchat.common.api.enums.Message;
import me.braverio.srchat.common.api.io.ChatUser;
import me.braverio.srchat.common.api.io.CommandManager;
import me.braverio.srchat.common.api.io.SubCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;

public final class CommandMain implements CommandExecutor, CommandManager
{
    public CommandMain()
    {
        registerDefaults();
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args)
    {
        if(commandSender instanceof ConsoleCommandSender)
        {
            commandSender.sendMessage("§cYou shouldn't send commands from console");
            return false;
        }

        // Each refusal returns false, which makes Bukkit also show the command's usage text.
        if(args.length < 1)
        {
            try
            {
                commandSender.sendMessage(Message.NO_SUFFICIENT_ARGS.getMessage(null));
            } catch(Exception e)
            {
                e.printStackTrace();
            }

            return false;
        }

        SubCommand subCommand = getSubCommand(args[0]);
        if(subCommand == null)
        {
            commandSender.sendMessage(Message.NO_SUBCOMMAND.getMessage(null));
            return false;
        }

        // A sub-command whose name() is "join" would need "srchat.command.join".
        if(!commandSender.hasPermission("srchat.command." + subCommand.name()))
        {
            commandSender.sendMessage(Message.NO_PERMISSION.getMessage(null));
            return false;
        }

        // args still includes the sub-command name at index 0. The user is found by sender name,
        // so it must already be registered.
        executeSubCommand(subCommand, ChatUser.getChatUser(commandSender.getName()), args);
        return true;
    }

    public void onTabComplete()
    {
    }
}
