// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: a snapshot of a block that update() writes back.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.material.MaterialData;

public interface BlockState {
    Block getBlock();

    Material getType();

    MaterialData getData();

    Location getLocation();

    World getWorld();

    int getX();

    int getY();

    int getZ();

    boolean update();

    boolean update(boolean force);
}
