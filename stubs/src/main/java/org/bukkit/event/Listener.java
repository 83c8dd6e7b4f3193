// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: marks a class holding @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
