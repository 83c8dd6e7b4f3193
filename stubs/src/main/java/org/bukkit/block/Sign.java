// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: sign block state.
package org.bukkit.block;

public interface Sign extends BlockState {
    String[] getLines();

    String getLine(int index);

    void setLine(int index, String line);
}
