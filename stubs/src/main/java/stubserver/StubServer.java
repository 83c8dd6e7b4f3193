// Stand-in server (stubs/), to run/test the plug-in without Minecraft: the in-memory host: world, players, plug-in, commands, output.
package stubserver;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StubServer {
    public final File dir;
    public final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler(this);
    private final Map<String, StubPlayer> online = new LinkedHashMap<String, StubPlayer>();
    private final Set<String> ops = new HashSet<String>();
    private final Map<String, String> permissionDefaults = new HashMap<String, String>();
    private final Map<String, Command> commands = new HashMap<String, Command>();
    private final StringBuilder out = new StringBuilder();
    private PluginLoader loader;
    private JavaPlugin plugin;
    private final CommandSender console = new CommandSender() {
        public String getName() {
            return "CONSOLE";
        }

        public void sendMessage(String message) {
            print(message);
        }

        public boolean hasPermission(String name) {
            // Always true here, whereas on Bukkit the console counts as an operator, so a node
            // whose default is false is still refused.
            return true;
        }

        public boolean isOp() {
            return true;
        }

        public void setOp(boolean value) {
            throw new UnsupportedOperationException("Cannot change operator status of server console");
        }
    };

    public StubServer(File dir) {
        this.dir = dir;
        Bukkit.setServer(this);
    }

    // ---- output

    /** Removes colour codes: the section sign and the character after it. */
    public static String strip(String s) {
        return s == null ? null : s.replaceAll("(?s)\u00a7.", "");
    }

    public synchronized void print(String line) {
        String s = strip(line);
        out.append(s).append('\n');
        System.out.println(s);
    }

    /** Everything printed since the server started. */
    public synchronized String output() {
        return out.toString();
    }

    public void error(String message, Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        print(message + "\n" + sw.toString().trim());
    }

    public Logger logger(final String name) {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord r) {
                String line = (r.getLevel() == Level.INFO ? "" : r.getLevel() + ": ") + "[" + name + "] "
                        + new SimpleFormatter().formatMessage(r);
                if (r.getThrown() != null) {
                    error(line, r.getThrown());
                } else {
                    print(line);
                }
            }

            public void flush() {
            }

            public void close() {
            }
        });
        return logger;
    }

    // ---- what the Bukkit facade asks for

    /** Exact name (any case) first, else the shortest online name starting with it, as Bukkit does. */
    public Player getPlayer(String name) {
        Player found = online.get(name.toLowerCase());
        if (found != null) {
            return found;
        }
        for (StubPlayer p : online.values()) {
            if (p.getName().toLowerCase().startsWith(name.toLowerCase())
                    && (found == null || p.getName().length() < found.getName().length())) {
                found = p;
            }
        }
        return found;
    }

    /** An online player by exact name (any case), or null. */
    public StubPlayer player(String name) {
        return online.get(name.toLowerCase());
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(new ArrayList<StubPlayer>(online.values()));
    }

    public OfflinePlayer getOfflinePlayer(final String name) {
        if (player(name) != null) {
            return player(name);
        }
        return new OfflinePlayer() {
            public String getName() {
                return name;
            }

            public UUID getUniqueId() {
                // Always the offline-mode UUID, as on a server in offline mode; an online-mode
                // server uses the account's UUID instead.
                return offlineUuid(name);
            }

            public boolean isOp() {
                return StubServer.this.isOp(name);
            }
        };
    }

    /** Sent to every online player and to the console. */
    public int broadcastMessage(String message) {
        for (StubPlayer p : new ArrayList<StubPlayer>(online.values())) {
            p.sendMessage(message);
        }
        console.sendMessage(message);
        return online.size() + 1;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size % 9 != 0 || size <= 0) {
            throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
        }
        return new Inventory(owner, size, title);
    }

    // ---- the host's part

    public JavaPlugin getPlugin() {
        return plugin;
    }

    /** Loads the plug-in (jar or classes directory) through its own class loader and enables it. */
    public JavaPlugin load(File file) {
        try {
            loader = new PluginLoader(this, file);
            readDescription(loader.description);
            Class<?> main = Class.forName(String.valueOf(loader.description.get("main")), true, loader);
            plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Could not load plugin " + file, e);
        }
        print("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + loader.description.get("version"));
        try {
            // onLoad is never called in this stub, whereas a Bukkit server calls it before
            // onEnable.
            plugin.onEnable();
        } catch (Throwable t) {
            error("Error occurred while enabling " + plugin.getName(), t);
            stop();
        }
        return plugin;
    }

    private void readDescription(Map<?, ?> description) {
        Object perms = description.get("permissions");
        if (perms instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) perms).entrySet()) {
                // Only each node's default is kept; Bukkit also applies a node's children, which
                // this stub ignores.
                Object d = e.getValue() instanceof Map ? ((Map<?, ?>) e.getValue()).get("default") : null;
                permissionDefaults.put(String.valueOf(e.getKey()).toLowerCase(), d == null ? "op" : String.valueOf(d));
            }
        }
        Object cmds = description.get("commands");
        if (cmds instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) cmds).entrySet()) {
                Object usage = e.getValue() instanceof Map ? ((Map<?, ?>) e.getValue()).get("usage") : null;
                // Only name and usage are read; aliases, permission and permission-message are
                // ignored, so an alias is an unknown command and no command permission is checked.
                Command cmd = new Command(String.valueOf(e.getKey()), usage == null ? "" : String.valueOf(usage));
                commands.put(cmd.getName().toLowerCase(), cmd);
            }
        }
    }

    /** Disables the plug-in: onDisable, then its tasks and listeners go. */
    public void stop() {
        if (plugin == null) {
            return;
        }
        print("[" + plugin.getName() + "] Disabling " + plugin.getName());
        try {
            plugin.onDisable();
        } catch (Throwable t) {
            error("Error occurred while disabling " + plugin.getName(), t);
        }
        scheduler.cancelAllTasks();
        pluginManager.clear();
        plugin = null;
        try {
            loader.close();
        } catch (java.io.IOException e) {
            print("Could not close the plug-in's class loader: " + e);
        }
    }

    public void tick() {
        scheduler.tick();
        for (StubPlayer p : new ArrayList<StubPlayer>(online.values())) {
            p.tickEffects();
        }
    }

    /** Joins a player at the world spawn and fires PlayerJoinEvent. */
    public StubPlayer login(String name) {
        if (player(name) != null) {
            return player(name);
        }
        StubPlayer p = new StubPlayer(this, name);
        online.put(name.toLowerCase(), p);
        print(name + " joined the game");
        // Only PlayerJoinEvent fires; the login events a server fires first are skipped, so no
        // handler can refuse the player.
        pluginManager.callEvent(new PlayerJoinEvent(p));
        return p;
    }

    void remove(StubPlayer p) {
        online.remove(p.getName().toLowerCase());
        print(p.getName() + " left the game");
    }

    public void setOp(String name, boolean op) {
        if (op) {
            ops.add(name.toLowerCase());
        } else {
            ops.remove(name.toLowerCase());
        }
    }

    public boolean isOp(String name) {
        return ops.contains(name.toLowerCase());
    }

    static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** From plugin.yml: true, false, op or not op; a node it does not declare is for ops only. */
    boolean hasPermission(StubPlayer p, String permission) {
        String d = permissionDefaults.get(permission.toLowerCase());
        d = d == null ? "op" : d.toLowerCase().replaceAll("[\\s_]", "");
        if (d.equals("true") || d.equals("always")) {
            return true;
        }
        if (d.equals("false") || d.equals("never")) {
            return false;
        }
        return d.startsWith("!") || d.startsWith("not") ? !p.isOp() : p.isOp();
    }

    /** A chat line starting with '/': PlayerCommandPreprocessEvent, then the command if not cancelled. */
    public void command(StubPlayer p, String message) {
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(p, message);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        String line = event.getMessage().startsWith("/") ? event.getMessage().substring(1) : event.getMessage();
        String[] parts = line.split(" ");
        String label = parts[0].toLowerCase();
        Command cmd = commands.get(label);
        if (cmd == null || plugin == null) {
            p.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            // Calls the main class's onCommand directly, whereas Bukkit runs the command's
            // executor, which is the plug-in unless another was set.
            if (!plugin.onCommand(p, cmd, label, Arrays.copyOfRange(parts, 1, parts.length)) && !cmd.getUsage().isEmpty()) {
                for (String usage : cmd.getUsage().replace("<command>", label).split("\n")) {
                    p.sendMessage(usage);
                }
            }
        } catch (Throwable t) {
            p.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            error("Unhandled exception executing command '" + label + "' in plugin " + plugin.getName(), t);
        }
    }

    /** Completes "/LABEL TEXT"; a trailing space gives an empty last argument. Null from the plug-in means player names. */
    public List<String> tabComplete(StubPlayer p, String label, String text) {
        Command cmd = commands.get(label.toLowerCase());
        if (cmd == null || plugin == null) {
            return null;
        }
        String[] args = text.split(" ", -1);
        List<String> list = plugin.onTabComplete(p, cmd, label, args);
        if (list == null) {
            list = new ArrayList<String>();
            for (StubPlayer o : online.values()) {
                if (p.canSee(o) && o.getName().toLowerCase().startsWith(args[args.length - 1].toLowerCase())) {
                    list.add(o.getName());
                }
            }
        }
        return list;
    }
}
