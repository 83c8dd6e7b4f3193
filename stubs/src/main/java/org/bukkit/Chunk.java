// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: a 16x16 column of the world.
package org.bukkit;

public class Chunk {
    private final int x;
    private final int z;

    public Chunk(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }
}
