// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: a block of the world: type, data, sign lines, chest inventory, skull owner.
package org.bukkit.block;

import java.util.Arrays;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.material.MaterialData;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    private byte data;
    private String[] lines;
    private String owner;
    private Inventory inventory;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return type;
    }

    public byte getData() {
        return data;
    }

    public void setData(byte data) {
        this.data = data;
    }

    /** A new type resets the data to 0 and drops the old tile data (sign lines, inventory, owner). */
    public void setType(Material type) {
        data = 0;
        if (type == this.type) {
            return;
        }
        this.type = type;
        lines = isSign(type) ? new String[] {"", "", "", ""} : null;
        owner = null;
        inventory = type == Material.CHEST || type == Material.TRAPPED_CHEST ? new Inventory(null, 27, "container.chest") : null;
    }

    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }

    public BlockState getState() {
        if (lines != null) {
            return new SignState();
        }
        if (inventory != null) {
            return new ChestState();
        }
        if (type == Material.SKULL) {
            return new SkullState();
        }
        return new State();
    }

    static boolean isSign(Material m) {
        return m == Material.SIGN_POST || m == Material.WALL_SIGN;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Block)) {
            return false;
        }
        Block b = (Block) o;
        return b.world == world && b.x == x && b.y == y && b.z == z;
    }

    @Override
    public int hashCode() {
        return (y << 24) ^ (x << 12) ^ z;
    }

    @Override
    public String toString() {
        return "Block{" + x + "," + y + "," + z + " " + type + ":" + data + "}";
    }

    private class State implements BlockState {
        final Material stateType = type;
        final byte stateData = data;

        public Block getBlock() {
            return Block.this;
        }

        public Material getType() {
            return stateType;
        }

        public MaterialData getData() {
            return MaterialData.of(stateType.getId(), stateData);
        }

        public Location getLocation() {
            return Block.this.getLocation();
        }

        public World getWorld() {
            return world;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getZ() {
            return z;
        }

        public boolean update() {
            return update(false);
        }

        public boolean update(boolean force) {
            if (type != stateType) {
                if (!force) {
                    return false;
                }
                setType(stateType);
            }
            data = stateData;
            writeTile();
            return true;
        }

        void writeTile() {
        }
    }

    private class SignState extends State implements Sign {
        private final String[] stateLines = Arrays.copyOf(lines, 4);

        public String[] getLines() {
            return stateLines;
        }

        public String getLine(int index) {
            return stateLines[index];
        }

        public void setLine(int index, String line) {
            stateLines[index] = line;
        }

        @Override
        void writeTile() {
            lines = Arrays.copyOf(stateLines, 4);
        }
    }

    private class ChestState extends State implements Chest {
        private final Inventory live = inventory;

        public Inventory getBlockInventory() {
            return live;
        }

        /** A chest beside another of its type (west or north of it is the left side) is half of a double chest. */
        public Inventory getInventory() {
            for (BlockFace face : new BlockFace[] {BlockFace.WEST, BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH}) {
                Block other = getRelative(face);
                if (other.type == stateType && other.inventory != null) {
                    boolean otherIsLeft = face == BlockFace.WEST || face == BlockFace.NORTH;
                    Chest o = (Chest) other.getState();
                    return new DoubleChest(otherIsLeft ? o : this, otherIsLeft ? this : o).getInventory();
                }
            }
            return live;
        }
    }

    private class SkullState extends State implements Skull {
        private String stateOwner = owner;

        public String getOwner() {
            return stateOwner;
        }

        /**
         * Accepts any name, even null or one longer than 16 characters, which Bukkit's skull
         * rejects by returning false.
         */
        public boolean setOwner(String name) {
            stateOwner = name;
            return true;
        }

        @Override
        void writeTile() {
            owner = stateOwner;
        }
    }
}
