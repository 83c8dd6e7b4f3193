// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: a scoreboard score (type only, to compile).
package org.bukkit.scoreboard;

public interface Score {
}
