// Stand-in server (stubs/), to run/test the plug-in without Minecraft: an online player in memory, and what the console makes it do.
package stubserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StubPlayer implements Player {
    private final StubServer server;
    private final String name;
    private final UUID uuid;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Inventory crafting = new Inventory(this, 5, "container.crafting");
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
    private final Set<UUID> hidden = new HashSet<UUID>();
    private Location location;
    private InventoryView openView;
    private double health = 20;
    private int food = 20;
    private int level;
    private float exp;
    private int air = 300;
    private int fireTicks;
    private float fallDistance;
    private boolean allowFlight;
    private boolean flying;
    private boolean online = true;
    private int teleports;
    /** Every message received, colour codes kept. */
    public final List<String> messages = new ArrayList<String>();
    public final List<String> resourcePacks = new ArrayList<String>();
    public final List<Sound> sounds = new ArrayList<Sound>();

    StubPlayer(StubServer server, String name) {
        this.server = server;
        this.name = name;
        this.uuid = StubServer.offlineUuid(name);
        this.location = server.world.getSpawnLocation();
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public void sendMessage(String message) {
        if (!online) {
            return;
        }
        messages.add(message);
        server.print("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        return server.hasPermission(this, permission);
    }

    public boolean isOp() {
        return server.isOp(name);
    }

    public void setOp(boolean value) {
        server.setOp(name, value);
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location to) {
        return teleport(to, TeleportCause.PLUGIN);
    }

    /** Fires PlayerTeleportEvent and moves the player unless it is cancelled; a null target throws, as on a server. */
    public boolean teleport(Location to, TeleportCause cause) {
        if (to == null || to.getWorld() == null) {
            throw new NullPointerException(to == null ? "location" : "location.world");
        }
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), to.clone(), cause);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled() || event.getTo() == null) {
            return false;
        }
        location = event.getTo().clone();
        teleports++;
        return true;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth()) {
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + "(" + health + ")");
        }
        // Zero is only stored here, whereas CraftBukkit kills a player whose health is set to 0;
        // in this stub only takeDamage leads to death.
        this.health = health;
    }

    public double getMaxHealth() {
        // Fixed at 20 in this stub, while a server lets plug-ins change a player's maximum health.
        return 20;
    }

    public int getFoodLevel() {
        return food;
    }

    public void setFoodLevel(int level) {
        food = level;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getExp() {
        return exp;
    }

    public void setExp(float exp) {
        this.exp = exp;
    }

    public void setRemainingAir(int ticks) {
        air = ticks;
    }

    public int getMaximumAir() {
        return 300;
    }

    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    public void setFallDistance(float distance) {
        fallDistance = distance;
    }

    /** False when an effect of that type is already active, as in 1.8. */
    public boolean addPotionEffect(PotionEffect effect) {
        if (effects.containsKey(effect.getType())) {
            return false;
        }
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<PotionEffect>(effects.values());
    }

    /** Effects run down by one tick each server tick and end at zero. */
    void tickEffects() {
        for (PotionEffect e : new ArrayList<PotionEffect>(effects.values())) {
            if (e.getDuration() <= 1) {
                effects.remove(e.getType());
            } else {
                effects.put(e.getType(), new PotionEffect(e.getType(), e.getDuration() - 1, e.getAmplifier()));
            }
        }
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        if (!flight) {
            flying = false;
        }
    }

    public boolean isFlying() {
        return flying;
    }

    public void hidePlayer(Player player) {
        hidden.add(player.getUniqueId());
    }

    public void showPlayer(Player player) {
        hidden.remove(player.getUniqueId());
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    /**
     * Empty body: a server resends the inventory to the client, and here there is no client.
     */
    public void updateInventory() {
    }

    public InventoryView openInventory(Inventory top) {
        if (openView != null) {
            closeInventory();
        }
        // No InventoryOpenEvent is fired here, unlike CraftBukkit, where a cancelled open leaves
        // the view closed and returns null.
        openView = new InventoryView(top, inventory, this);
        return openView;
    }

    /** Fires InventoryCloseEvent for the open view (the player's own crafting view when nothing is open). */
    public void closeInventory() {
        InventoryView view = getOpenInventory();
        openView = null;
        server.getPluginManager().callEvent(new InventoryCloseEvent(view));
    }

    public InventoryView getOpenInventory() {
        return openView != null ? openView : new InventoryView(crafting, inventory, this);
    }

    public void setResourcePack(String url) {
        // Only records the URL, whereas a server sends the pack to the client.
        resourcePacks.add(url);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Only records the sound, ignoring location, volume and pitch, whereas a server plays it
        // to the client.
        sounds.add(sound);
    }

    @Override
    public String toString() {
        return "StubPlayer{name=" + name + "}";
    }

    // ---- what the console makes the player do

    private <T extends Event> T call(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    /** Walks to a location: PlayerMoveEvent, then the move unless cancelled or a handler teleported the player. */
    public PlayerMoveEvent move(Location to) {
        int before = teleports;
        PlayerMoveEvent event = call(new PlayerMoveEvent(this, getLocation(), to.clone()));
        if (teleports == before && !event.isCancelled()) {
            if (event.getTo().equals(to)) {
                location = to.clone();
            } else {
                teleport(event.getTo(), TeleportCause.UNKNOWN);
            }
        }
        return event;
    }

    /** Clicks a block (or the air when block is null) with the held item; a right click opens a chest unless cancelled. */
    public PlayerInteractEvent interact(Action action, Block block) {
        PlayerInteractEvent event = call(new PlayerInteractEvent(this, action, inventory.getItem(inventory.getHeldItemSlot()), block));
        if (!event.isCancelled() && action == Action.RIGHT_CLICK_BLOCK && block.getState() instanceof Chest) {
            openInventory(((Chest) block.getState()).getBlockInventory());
        }
        return event;
    }

    /** Places the held item as a block; a cancelled BlockPlaceEvent puts the old block back. */
    public BlockPlaceEvent place(Block block) {
        ItemStack held = inventory.getItem(inventory.getHeldItemSlot());
        if (held == null || held.getType() == null) {
            return null;
        }
        BlockState old = block.getState();
        block.setType(held.getType());
        block.setData((byte) held.getDurability());
        BlockPlaceEvent event = call(new BlockPlaceEvent(block, held, this));
        if (event.isCancelled()) {
            old.update(true);
        } else if (held.getAmount() > 1) {
            held.setAmount(held.getAmount() - 1);
        } else {
            inventory.setItem(inventory.getHeldItemSlot(), null);
        }
        return event;
    }

    public BlockBreakEvent breakBlock(Block block) {
        BlockBreakEvent event = call(new BlockBreakEvent(block, this));
        if (!event.isCancelled()) {
            block.setType(Material.AIR);
        }
        return event;
    }

    /** Writes a sign: the block is a sign (wall sign, data 2, if it was not) before SignChangeEvent; its lines are written unless cancelled. */
    public SignChangeEvent sign(Block block, String[] lines) {
        if (block.getType() != Material.SIGN_POST && block.getType() != Material.WALL_SIGN) {
            block.setType(Material.WALL_SIGN);
            block.setData((byte) 2);
        }
        SignChangeEvent event = call(new SignChangeEvent(block, this, lines));
        if (!event.isCancelled() && block.getState() instanceof Sign) {
            Sign sign = (Sign) block.getState();
            for (int i = 0; i < 4; i++) {
                sign.setLine(i, event.getLine(i) == null ? "" : event.getLine(i));
            }
            sign.update();
        }
        return event;
    }

    public InventoryClickEvent click(int rawSlot) {
        return call(new InventoryClickEvent(getOpenInventory(), rawSlot));
    }

    /** Fires the damage event; unless it is cancelled the player takes its damage. */
    public EntityDamageEvent damage(EntityDamageEvent event, String deathMessage) {
        if (!call(event).isCancelled()) {
            takeDamage(event.getDamage(), deathMessage);
        }
        return event;
    }

    /** Loses health; at 0 the player dies (PlayerDeathEvent, drops, death message) and respawns at the world spawn. */
    public void takeDamage(double amount, String deathMessage) {
        health = Math.max(0, health - amount);
        if (health <= 0) {
            die(deathMessage);
        }
    }

    private void die(String deathMessage) {
        List<ItemStack> drops = new ArrayList<ItemStack>();
        for (ItemStack it : inventory.getContents()) {
            if (it != null) {
                drops.add(it);
            }
        }
        for (ItemStack it : inventory.getArmorContents()) {
            if (it.getTypeId() != 0) {
                drops.add(it);
            }
        }
        PlayerDeathEvent event = call(new PlayerDeathEvent(this, drops, deathMessage));
        if (event.getDeathMessage() != null) {
            server.broadcastMessage(event.getDeathMessage());
        }
        for (ItemStack it : event.getDrops()) {
            location.getWorld().drops.add(it.clone());
        }
        inventory.clear();
        inventory.setArmorContents(null);
        effects.clear();
        health = getMaxHealth();
        food = 20;
        // Level and exp are reset whatever the handlers did, while Bukkit's PlayerDeathEvent
        // carries keep-level and new-exp settings that the server applies.
        level = 0;
        exp = 0;
        fireTicks = 0;
        fallDistance = 0;
        air = getMaximumAir();
        // Respawns at once with no PlayerRespawnEvent, whereas on a server the client asks to
        // respawn and handlers may change the respawn location.
        location = server.world.getSpawnLocation();
    }

    public void quit() {
        closeInventory();
        call(new PlayerQuitEvent(this));
        online = false;
        server.remove(this);
    }
}
