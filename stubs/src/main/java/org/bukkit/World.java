// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: the in-memory world; lightning, particles and drops are recorded.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.bukkit.block.Block;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<String, Block>();
    private final Spigot spigot = new Spigot();
    public final List<Location> lightning = new ArrayList<Location>();
    public final List<PlayedEffect> effects = new ArrayList<PlayedEffect>();
    public final List<ItemStack> drops = new ArrayList<ItemStack>();
    public final List<FallingBlock> fallingBlocks = new ArrayList<FallingBlock>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Fixed at 0.5 64 0.5, whereas Bukkit returns the spawn point set for the world.
     */
    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5);
    }

    /**
     * Unset blocks are AIR, and each position keeps a single Block object.
     */
    public Block getBlockAt(int x, int y, int z) {
        String key = x + "," + y + "," + z;
        Block b = blocks.get(key);
        if (b == null) {
            b = new Block(this, x, y, z);
            blocks.put(key, b);
        }
        return b;
    }

    public List<Player> getPlayers() {
        List<Player> list = new ArrayList<Player>();
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (p.getWorld() == this) {
                list.add(p);
            }
        }
        return list;
    }

    /**
     * Does nothing and reports true, whereas Bukkit resends the chunk to players.
     */
    public boolean refreshChunk(int x, int z) {
        return true;
    }

    public void strikeLightningEffect(Location loc) {
        lightning.add(loc.clone());
    }

    /**
     * Only records a copy of the item and ignores the location, whereas Bukkit spawns an Item
     * entity there and returns it.
     */
    public void dropItemNaturally(Location loc, ItemStack item) {
        drops.add(item.clone());
    }

    /**
     * Ignores the type and data, and the block never falls: its location changes only through
     * teleport.
     */
    public FallingBlock spawnFallingBlock(Location loc, Material type, byte data) {
        final Location at = loc.clone();
        final UUID id = UUID.randomUUID();
        FallingBlock fb = new FallingBlock() {
            public Location getLocation() {
                return at.clone();
            }

            public World getWorld() {
                return at.getWorld();
            }

            public UUID getUniqueId() {
                return id;
            }

            public boolean teleport(Location to) {
                return teleport(to, TeleportCause.PLUGIN);
            }

            public boolean teleport(Location to, TeleportCause cause) {
                at.setWorld(to.getWorld());
                at.setX(to.getX());
                at.setY(to.getY());
                at.setZ(to.getZ());
                return true;
            }
        };
        fallingBlocks.add(fb);
        return fb;
    }

    public Spigot spigot() {
        return spigot;
    }

    public class Spigot {
        public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY,
                float offsetZ, float speed, int particleCount, int radius) {
            effects.add(new PlayedEffect(location.clone(), effect, id, data, offsetX, offsetY, offsetZ, speed,
                    particleCount, radius));
        }
    }

    /** One recorded {@code spigot().playEffect(...)} call. */
    public static class PlayedEffect {
        public final Location location;
        public final Effect effect;
        public final int id, data, particleCount, radius;
        public final float offsetX, offsetY, offsetZ, speed;

        PlayedEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ,
                float speed, int particleCount, int radius) {
            this.location = location;
            this.effect = effect;
            this.id = id;
            this.data = data;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.offsetZ = offsetZ;
            this.speed = speed;
            this.particleCount = particleCount;
            this.radius = radius;
        }
    }
}
