// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: scoreboard display slots (types only, to compile).
package org.bukkit.scoreboard;

public enum DisplaySlot {
    SIDEBAR
}
