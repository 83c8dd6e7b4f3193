// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: sounds (recorded per player).
package org.bukkit;

public enum Sound {
    WITHER_DEATH
}
