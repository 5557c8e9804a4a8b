// Stand-in for Bukkit's org.bukkit.OfflinePlayer, the type Vault's Economy takes.
package org.bukkit;

public interface OfflinePlayer {

    String getName();
}
