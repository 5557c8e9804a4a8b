// Stand-in for Bukkit's org.bukkit.command.CommandExecutor.
package org.bukkit.command;

public interface CommandExecutor {

    /** false makes the server show the command's usage. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
