// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: a player known by name.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();

    boolean isOp();
}
