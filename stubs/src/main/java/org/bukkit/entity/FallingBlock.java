// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: a falling block entity (recorded by the world).
package org.bukkit.entity;

public interface FallingBlock extends Entity {
}
