// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: sign data; a wall sign's data byte (2-5) gives its facing.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

public class Sign extends MaterialData {
    public Sign(int type, byte data) {
        super(type, data);
    }

    public boolean isWallSign() {
        return getItemTypeId() == Material.WALL_SIGN.getId();
    }

    public BlockFace getAttachedFace() {
        return isWallSign() ? getFacing().getOppositeFace() : BlockFace.DOWN;
    }

    public BlockFace getFacing() {
        switch (getData()) {
            case 2:
                return BlockFace.NORTH;
            case 3:
                return BlockFace.SOUTH;
            case 4:
                return BlockFace.WEST;
            case 5:
                return BlockFace.EAST;
            default:
                return isWallSign() ? BlockFace.NORTH : BlockFace.SOUTH;
        }
    }
}
