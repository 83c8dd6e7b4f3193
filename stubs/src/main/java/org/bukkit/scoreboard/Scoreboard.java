// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: a scoreboard (type only, to compile).
package org.bukkit.scoreboard;

public interface Scoreboard {
    Objective getObjective(String name);

    Objective getObjective(DisplaySlot slot);

    Objective registerNewObjective(String name, String criteria);
}
