// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: particle effects (recorded per world).
package org.bukkit;

public enum Effect {
    FIREWORKS_SPARK
}
