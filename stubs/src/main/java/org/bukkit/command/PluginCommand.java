// Stand-in for Bukkit's org.bukkit.command.PluginCommand: a plugin.yml command, run as a server runs it.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public final class PluginCommand extends Command {

    private final JavaPlugin owner;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String usage, JavaPlugin owner) {
        super(usage);
        this.owner = owner;
        this.executor = owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor == null ? owner : executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    /** Runs the executor; false shows the usage, and an exception gives the sender an error line. */
    public void execute(CommandSender sender, String label, String[] args) {
        try {
            // Skips Bukkit's permission check before running.
            if (!executor.onCommand(sender, this, label, args) && !getUsage().isEmpty()) {
                for (String line : getUsage().replace("<command>", label).split("\n")) {
                    sender.sendMessage(line);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
        }
    }

    /** The completer's list, or the owning plugin's when none is set. */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        // null stays null; Bukkit would list player names.
        return (completer == null ? owner : completer).onTabComplete(sender, this, alias, args);
    }
}
