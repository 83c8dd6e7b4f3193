/*
 * Plugin entry point and holder of the shared static state. onEnable stores the instance in p,
 * loads config through configManager and sets up chest ratios. It then registers the event
 * listeners, adding the gun listener only when guns are enabled, fills the commands registry,
 * marks custom items, and starts MySQL and the scoreboard listener. onCommand and onTabComplete
 * serve /sg from that registry: the first argument picks the subcommand and the rest goes to its
 * handler.
 */
package com.bravimex.SurvivalGames;

import com.bravimex.SurvivalGames.Commands.SGCommand;
import com.bravimex.SurvivalGames.Commands.addWall;
import com.bravimex.SurvivalGames.Commands.clock;
import com.bravimex.SurvivalGames.Commands.createLobby;
import com.bravimex.SurvivalGames.Commands.createMap;
import com.bravimex.SurvivalGames.Commands.forceStart;
import com.bravimex.SurvivalGames.Commands.help;
import com.bravimex.SurvivalGames.Commands.join;
import com.bravimex.SurvivalGames.Commands.leave;
import com.bravimex.SurvivalGames.Commands.link;
import com.bravimex.SurvivalGames.Commands.lobbylist;
import com.bravimex.SurvivalGames.Commands.maplist;
import com.bravimex.SurvivalGames.Commands.remove;
import com.bravimex.SurvivalGames.Commands.removelink;
import com.bravimex.SurvivalGames.Commands.setDeathMatchSpawn;
import com.bravimex.SurvivalGames.Commands.setFallbackLocation;
import com.bravimex.SurvivalGames.Commands.setLobbySpawn;
import com.bravimex.SurvivalGames.Commands.setSpawn;
import com.bravimex.SurvivalGames.Commands.spectate;
import com.bravimex.SurvivalGames.Commands.vote;
import com.bravimex.SurvivalGames.EventHandlers.CrackShotEvents;
import com.bravimex.SurvivalGames.EventHandlers.LobbyEvents;
import com.bravimex.SurvivalGames.EventHandlers.MapEvents;
import com.bravimex.SurvivalGames.EventHandlers.PlayerEvents;
import com.bravimex.SurvivalGames.EventHandlers.SpectatorEvents;
import com.bravimex.SurvivalGames.Objectes.GamePlayer;
import com.bravimex.SurvivalGames.Objectes.Lobby;
import com.bravimex.SurvivalGames.Objectes.Map;
import com.bravimex.SurvivalGames.Objectes.PluginConfig;
import com.bravimex.SurvivalGames.Objectes.Spectator;
import com.bravimex.SurvivalGames.SQL.MySQLUtils;
import com.bravimex.SurvivalGames.SQL.Scoreboard;
import com.bravimex.SurvivalGames.game.Arena;
import com.bravimex.SurvivalGames.game.ArenaMap;
import com.bravimex.SurvivalGames.game.GameSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class SurvivalGames extends JavaPlugin {

    /**
     * Set first in onEnable, and PluginUtils.openIconMenu passes it as the owning plugin, so it is
     * null before enable.
     */
    public static Plugin p;

    /**
     * The map each player is setting up, keyed by player name and filled by createmap.
     */
    public static HashMap<String, Map> mapEditors = new HashMap<String, Map>();

    /**
     * The lobby whose sign wall each player is selecting, keyed by player name and filled by
     * addwall.
     */
    public static HashMap<String, Lobby> wallEditors = new HashMap<String, Lobby>();

    /**
     * Maps each subcommand name to its handler; onCommand, onTabComplete and help all read it.
     */
    public static HashMap<String, SGCommand> commands = new HashMap<String, SGCommand>();

    /**
     * Player name to GamePlayer. An entry means the player belongs to a lobby, and leave restores
     * inventory, armor and experience from it.
     */
    public static HashMap<String, GamePlayer> GamePlayers = new HashMap<String, GamePlayer>();
    public static HashMap<String, Spectator> Spectators = new HashMap<String, Spectator>();

    /**
     * Lobby key to lobby; createlobby adds entries under the typed name, and lookups ignore case.
     */
    public static HashMap<String, Lobby> loadedLobbies = new HashMap<String, Lobby>();
    /**
     * String keys, but getMapByName matches each Map's own name while createmap checks the key
     * exactly.
     */
    public static HashMap<String, Map> loadedMaps = new HashMap<String, Map>();

    public static ConfigManager configManager = new ConfigManager();

    /**
     * Null until assigned. onEnable reads it only after configManager.loadConfig, and commands
     * take their message prefix from it.
     */
    public static PluginConfig config;

    // State of the older copy of the game classes (GameSession, MapDataStore, command/*), keyed
    // by player, lobby or map name like the maps above. onEnable does not start that copy.
    public static Plugin plugin;
    public static GameSettings settings;
    public static MapDataStore mapDataStore = new MapDataStore();
    public static HashMap<String, ArenaMap> arenaMapEditors = new HashMap<String, ArenaMap>();
    public static HashMap<String, Arena> arenaWallEditors = new HashMap<String, Arena>();
    public static HashMap<String, GamePlayer> arenaPlayers = new HashMap<String, GamePlayer>();
    public static HashMap<String, Spectator> arenaSpectators = new HashMap<String, Spectator>();
    public static HashMap<String, Arena> gamesByName = new HashMap<String, Arena>();
    public static HashMap<String, ArenaMap> mapsByName = new HashMap<String, ArenaMap>();

    @Override
    public void onEnable() {
        p = this;

        // Writes the bundled config.yml only when none exists, so loadConfig always has a file to
        // read.
        saveDefaultConfig();

        configManager.loadConfig();

        ChestRatioStorage.getInstance().setup();

        Bukkit.getPluginManager().registerEvents(new MapEvents(), this);
        Bukkit.getPluginManager().registerEvents(new LobbyEvents(), this);
        // Checked once at enable, so changing the guns setting takes effect only after the plugin
        // is enabled again.
        if (config.isGunsEnabled())
            Bukkit.getPluginManager().registerEvents(new CrackShotEvents(), this);
        Bukkit.getPluginManager().registerEvents(new SpectatorEvents(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerEvents(), this);

        // Keys must be lowercase: tab completion and onCommand lowercase what was typed before
        // looking it up.
        commands.put("addwall", new addWall());
        commands.put("clock", new clock());
        commands.put("createmap", new createMap());
        commands.put("createlobby", new createLobby());
        commands.put("forcestart", new forceStart());
        commands.put("join", new join());
        commands.put("link", new link());
        commands.put("leave", new leave());

        commands.put("lobbylist", new lobbylist());
        commands.put("maplist", new maplist());

        commands.put("remove", new remove());
        commands.put("removelink", new removelink());

        commands.put("setdeathmatchspawn", new setDeathMatchSpawn());
        commands.put("setfallbacklocation", new setFallbackLocation());
        commands.put("setlobbyspawn", new setLobbySpawn());
        commands.put("setspawn", new setSpawn());

        commands.put("spectate", new spectate());
        commands.put("vote", new vote());

        PlayerEvents.CustomItems.add(Material.GOLD_BARDING);
        PlayerEvents.CustomItems.add(Material.IRON_BARDING);
        PlayerEvents.CustomItems.add(Material.DIAMOND_BARDING);
        PlayerEvents.CustomItems.add(Material.FIREBALL);
        PlayerEvents.CustomItems.add(Material.REDSTONE_TORCH_ON);

        MySQLUtils.init();
        Bukkit.getPluginManager().registerEvents(new Scoreboard(), this);

    }

    @Override
    public void onDisable() {

    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        // Only args[0] is used as the prefix, so completing a later word still lists subcommand
        // names.
        List<String> list = new ArrayList<String>();
        for (java.util.Map.Entry<String, SGCommand> e : commands.entrySet()) {
            if (args.length > 0) {
                if ((e.getKey().startsWith(args[0].toLowerCase())) && (sender.hasPermission(e.getValue().permission()))) {
                    list.add(e.getKey());
                }
            } else {
                if (sender.hasPermission(e.getValue().permission())) {
                    list.add(e.getKey());
                }
            }
        }
        // 'help' is appended every time, whatever was typed and regardless of permissions.
        list.add("help");
        return list;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Non-players get false, so Bukkit shows the command's usage message.
        if (!(sender instanceof Player))
            return false;
        Player p = (Player) sender;
        // A bare /sg shows the help list.
        if (args.length == 0) {
            help.onCommand(p, null);
            return true;
        }
        // For example, '/sg Join Arena1' gives sub 'join' and args ['Arena1'].
        String sub = args[0].toLowerCase();
        // Copying into a Vector drops the subcommand, so handlers see only their own arguments.
        Vector<String> l = new Vector<String>();
        l.addAll(Arrays.asList(args));
        l.remove(0);
        args = l.toArray(new String[] {});

        // 'help' is not in commands, so after printing, the containsKey check below ends the call.
        if (sub.equalsIgnoreCase("help")) {
            help.onCommand(p, null);
        }

        // Unknown subcommands return true, so Bukkit prints no usage text.
        if (!commands.containsKey(sub))
            return true;

        try {
            // Without permission, nothing is sent to the player.
            if (p.hasPermission(commands.get(sub).permission())) {
                // Too few arguments sends the help line instead: '/sg join' has 0 arguments
                // against a minimum of 1.
                if (commands.get(sub).minimumArgs() <= args.length) {
                    commands.get(sub).onCommand(p, args);
                } else {
                    p.sendMessage(commands.get(sub).help(p));
                }
            }
        } catch (Exception e) {
            // Exceptions from any handler are printed here and the command still returns true.
            e.printStackTrace();
        }
        return true;
    }

}
