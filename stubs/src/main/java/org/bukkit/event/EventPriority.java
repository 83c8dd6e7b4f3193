// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: handler order, LOWEST first and MONITOR last.
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
