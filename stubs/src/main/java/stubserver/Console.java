// Stand-in server (stubs/), to run/test the plug-in without Minecraft: the console; java -jar stub-server.jar <plugin jar or classes dir> [serverDir], or from tests.
package stubserver;

import com.shampaggon.crackshot.events.WeaponDamageEntityEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Drives the stub server from text lines. main loads the plug-in named by the first argument, then
 * passes each stdin line to run until a stop command or the end of input, and issues stop itself
 * if the input ends first. run notes the current length of the server output, executes the line,
 * turns any RuntimeException into an "Error:" line, and returns only what was printed after that
 * point. exec splits the line on runs of spaces and skips blank lines and lines starting with #.
 * It handles server words such as login, tick, setblock, look and stop, and otherwise takes the
 * first word as the name of an online player, throwing IllegalArgumentException if there is none.
 * A player action beginning with / goes to the server as a command, and other actions build events
 * or items from the remaining words, so "alice give stone:2 5" puts five stone with data 2 in her
 * hand.
 */
public class Console {
    public final StubServer server;
    private boolean stopped;

    public Console(File serverDir) {
        server = new StubServer(serverDir);
    }

    public JavaPlugin load(File pluginJarOrDir) {
        return server.load(pluginJarOrDir);
    }

    /** Runs one console line and returns everything printed meanwhile (colour codes stripped). */
    public String run(String line) {
        int start = server.output().length();
        try {
            exec(line);
        } catch (RuntimeException e) {
            server.print("Error: " + e);
        }
        return server.output().substring(start);
    }

    private void exec(String line) {
        String[] w = line.trim().split(" +");
        if (w[0].isEmpty() || w[0].startsWith("#")) {
            return;
        }
        switch (w[0]) {
            case "login":
                server.login(w[1]);
                return;
            case "op":
                server.setOp(w[1], true);
                server.print("Opped " + w[1]);
                return;
            case "tab":
                String text = line.replaceFirst("^\\s*tab\\s+\\S+ ?", "");
                server.print(String.valueOf(server.tabComplete(player(w[1]), "sg", text)));
                return;
            case "tick":
                for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                    server.tick();
                }
                return;
            case "setblock":
                String[] type = w[4].split(":");
                Block b = block(w, 1);
                b.setType(material(type[0]));
                b.setData(type.length > 1 ? Byte.parseByte(type[1]) : 0);
                return;
            case "look":
                look(block(w, 1));
                return;
            case "inv":
                inv(player(w[1]));
                return;
            case "stop":
                server.stop();
                stopped = true;
                return;
            default:
                player(w, line);
        }
    }

    private void player(String[] w, String line) {
        StubPlayer p = player(w[0]);
        String name = p.getName();
        String action = w.length > 1 ? w[1] : "";
        if (action.startsWith("/")) {
            server.command(p, line.trim().substring(w[0].length()).trim());
            return;
        }
        switch (action) {
            case "tp":
                p.teleport(at(p, w), TeleportCause.COMMAND);
                break;
            case "move":
                p.move(at(p, w));
                break;
            case "left":
            case "right":
                p.interact(action.equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, block(w, 2));
                break;
            case "use":
                p.interact(Action.RIGHT_CLICK_AIR, null);
                break;
            case "place":
                if (p.place(block(w, 2)) == null) {
                    server.print("Nothing to place in " + name + "'s hand");
                }
                break;
            case "break":
                p.breakBlock(block(w, 2));
                break;
            case "sign":
                String[] parts = line.trim().split(" +", 6);
                String[] lines = {"", "", "", ""};
                String[] given = (parts.length > 5 ? parts[5] : "").split("\\|", -1);
                System.arraycopy(given, 0, lines, 0, Math.min(4, given.length));
                p.sign(block(w, 2), lines);
                break;
            case "hit":
                StubPlayer victim = player(w[2]);
                victim.damage(new EntityDamageByEntityEvent(p, victim, DamageCause.ENTITY_ATTACK, Double.parseDouble(w[3])),
                        victim.getName() + " was slain by " + name);
                break;
            case "hurt":
                DamageCause cause = DamageCause.valueOf(w[2].toUpperCase());
                p.damage(new EntityDamageEvent(p, cause, Double.parseDouble(w[3])),
                        name + (cause == DamageCause.VOID ? " fell out of the world" : " died"));
                break;
            case "shoot":
                StubPlayer target = player(w[2]);
                WeaponDamageEntityEvent shot = new WeaponDamageEntityEvent(p, target, line.trim().split(" +", 5)[4],
                        Double.parseDouble(w[3]));
                server.getPluginManager().callEvent(shot);
                if (!shot.isCancelled()) {
                    target.takeDamage(shot.getDamage(), target.getName() + " was shot by " + name);
                }
                break;
            case "click":
                p.click(Integer.parseInt(w[2]));
                break;
            case "give":
                String[] type = w[2].split(":");
                p.setItemInHand(new ItemStack(material(type[0]), w.length > 3 ? Integer.parseInt(w[3]) : 1,
                        type.length > 1 ? Short.parseShort(type[1]) : 0));
                break;
            case "quit":
                p.quit();
                break;
            default:
                server.print("Unknown console command: " + line);
        }
    }

    private StubPlayer player(String name) {
        StubPlayer p = server.player(name);
        if (p == null) {
            throw new IllegalArgumentException("No player online named " + name);
        }
        return p;
    }

    private Block block(String[] w, int i) {
        return server.world.getBlockAt(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]));
    }

    private static Location at(StubPlayer p, String[] w) {
        Location l = p.getLocation();
        l.setX(Double.parseDouble(w[2]));
        l.setY(Double.parseDouble(w[3]));
        l.setZ(Double.parseDouble(w[4]));
        return l;
    }

    private static Material material(String s) {
        Material m = s.matches("\\d+") ? Material.getMaterial(Integer.parseInt(s)) : Material.getMaterial(s.toUpperCase());
        if (m == null) {
            throw new IllegalArgumentException("Unknown material " + s);
        }
        return m;
    }

    private void look(Block b) {
        StringBuilder s = new StringBuilder(b.getX() + " " + b.getY() + " " + b.getZ() + " " + b.getType() + ":" + b.getData());
        BlockState state = b.getState();
        if (state instanceof Sign) {
            s.append(" lines=").append(String.join("|", ((Sign) state).getLines()));
        }
        if (state instanceof Skull) {
            s.append(" owner=").append(((Skull) state).getOwner());
        }
        if (state instanceof Chest) {
            s.append(" contents=").append(contents(((Chest) state).getBlockInventory()));
        }
        server.print(s.toString());
    }

    private void inv(StubPlayer p) {
        Location l = p.getLocation();
        server.print(p.getName() + " held=" + p.getInventory().getItem(0)
                + " contents=" + contents(p.getInventory()) + " armour=" + Arrays.asList(p.getInventory().getArmorContents())
                + " level=" + p.getLevel() + " exp=" + p.getExp() + " health=" + p.getHealth() + " food=" + p.getFoodLevel()
                + " location=" + l.getWorld().getName() + "," + l.getX() + "," + l.getY() + "," + l.getZ()
                + " flying=" + p.isFlying() + " allowFlight=" + p.getAllowFlight() + " effects=" + p.getActivePotionEffects());
    }

    private static String contents(Inventory inv) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < inv.getSize(); i++) {
            if (inv.getItem(i) != null) {
                list.add(i + "=" + inv.getItem(i));
            }
        }
        return list.toString();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java -jar stub-server.jar <plugin jar or classes dir> [serverDir]");
            System.exit(1);
        }
        Console console = new Console(new File(args.length > 1 ? args[1] : "."));
        console.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !console.stopped && (line = in.readLine()) != null;) {
            console.run(line);
        }
        if (!console.stopped) {
            console.run("stop");
        }
    }
}
