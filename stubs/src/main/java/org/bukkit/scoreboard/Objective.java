// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: a scoreboard objective (type only, to compile).
package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

public interface Objective {
    void unregister();

    void setDisplayName(String name);

    void setDisplaySlot(DisplaySlot slot);

    Score getScore(OfflinePlayer player);
}
