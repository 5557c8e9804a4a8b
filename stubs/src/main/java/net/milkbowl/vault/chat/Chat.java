// Stand-in for Vault's net.milkbowl.vault.chat.Chat: the prefixes and suffixes of players.
package net.milkbowl.vault.chat;

import org.bukkit.entity.Player;

public abstract class Chat {

    public abstract String getPlayerPrefix(Player player);

    public abstract String getPlayerSuffix(Player player);
}
