// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: skull block state.
package org.bukkit.block;

public interface Skull extends BlockState {
    String getOwner();

    boolean setOwner(String name);
}
