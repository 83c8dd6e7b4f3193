/*
 * Stores survival-game maps and lobbies in a YAML data file, PluginData.dat, in the plugin's data
 * folder, while the lists of their names are kept in the plugin's main config. load reads those
 * name lists, reads each named entry's data from the data file, and registers the built ArenaMap
 * and Arena objects in SurvivalGames.mapsByName and gamesByName. saveArena and saveLobby write one
 * entry back, then rebuild the name list from those maps. Every location is stored as a
 * colon-separated string, written by serializeLocation and read back by parseLocation. config and
 * file are created lazily by initDataFile, so saveFallbackLocation and loadSigns need load or a
 * save method to have run first.
 */
package com.bravimex.SurvivalGames;

import com.bravimex.SurvivalGames.game.Arena;
import com.bravimex.SurvivalGames.game.ArenaMap;
import com.bravimex.SurvivalGames.Objectes.SignWall;
import com.bravimex.SurvivalGames.SQL.ScoreSign;
import com.bravimex.SurvivalGames.database.SignUpdater;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The Class MapDataStore supports all actions regarding file saving.
 * 
 */
public final class MapDataStore {

    /** The data's main configuration. */
    private FileConfiguration config = null;

    /** The config file. */
    private File file = null;

    /** The fallback location. */
    public Location fallbackLocation;

    /**
     * Load all user configurations.
     */
    public final void load() {
        // config stays null until the first load or save, so the data file is only read from disk
        // on first use.
        if (config == null) {
            initDataFile();
        }

        // A missing key gives a null string, which parseLocation turns into a null
        // fallbackLocation.
        fallbackLocation = parseLocation(config.getString("FallbackLocation"));

        List<String> availableMaps = null;
        // Load Maps
        if ((availableMaps =
                SurvivalGames.plugin.getConfig().getStringList("Maps")) != null) {

            // Each name in the main config's Maps list becomes one ArenaMap, even if the data file
            // has no section for it; such a map ends with null corners and no spawns.
            for (String key : availableMaps) {
                Location A =
                        parseLocation(config.getString("Maps." + key
                                + ".FirstPosistion"));
                Location B =
                        parseLocation(config.getString("Maps." + key
                                + ".SecondPosistion"));
                // SpawnSize sets how many numbered spawns are read: with 3, the loop reads
                // Spawns.1, Spawns.2 and Spawns.3 and keys them 1 to 3. A missing number stores a
                // null location under that key.
                int size =
                        config.getInt("Maps." + key + ".SpawnSize");
                HashMap<Integer, Location> spawns =
                        new HashMap<Integer, Location>();
                for (int i = 1; i <= size; i++) {
                    Location spawn =
                            parseLocation(config.getString("Maps." + key
                                    + ".Spawns." + i));
                    spawns.put(i, spawn);
                }
                Location lobbyClock =
                        parseLocation(config
                                .getString("Maps." + key + ".ClockLocation"));
                // Deathmatch spawns use the same 1-based numbering, with their own count key.
                int deathmatchspawnsize =
                        config.getInt("Maps." + key + ".DeathmatchSpawnsSize");
                HashMap<Integer, Location> deathmatchSpawns =
                        new HashMap<Integer, Location>();
                for (int i = 1; i <= deathmatchspawnsize; i++) {
                    Location deathmatchspawn =
                            parseLocation(config.getString("Maps." + key
                                    + ".DeathmatchSpawns." + i));
                    deathmatchSpawns.put(i, deathmatchspawn);
                }
                String connectedTo =
                        config.getString("Maps." + key
                                + ".ConnectedToLobby");

                ArenaMap map = new ArenaMap();
                map.setLinkedLobby(connectedTo);
                map.setSpawns(spawns);
                map.setName(key);
                // A clock in a world that is not loaded is skipped, as it has no blocks to build on.
                if ((lobbyClock != null) && (lobbyClock.getWorld() != null)) {
                    // A new GameUtils is made for each map with a loaded clock world; it acts on
                    // the clock's block and is then kept on the map as its clock.
                    GameUtils utils = new GameUtils();
                    utils.buildPillars(lobbyClock.getBlock());
                    // The clock location is kept serialized, and saveArena writes
                    // it back as ClockLocation. This keeps the clock position across a reload.
                    map.setClockLocation(MapDataStore.serializeLocation(lobbyClock));
                    map.setClock(utils);
                }
                map.setPointA(A);
                map.setPointB(B);
                map.deathmatchSpawns = deathmatchSpawns;
                // The map is marked initialized whatever was found, including null corner points.
                map.setInitialized(true);
                // A name listed twice replaces the earlier map, so the last entry wins.
                SurvivalGames.mapsByName.put(key, map);
            }
        }
        List<String> availablelobbies = null;
        // Load Lobby
        if ((availablelobbies =
                SurvivalGames.plugin.getConfig().getStringList("Lobbies")) != null) {

            for (String key1 : availablelobbies) {

                List<String> connectedMaps =
                        config.getStringList("Lobbies." + key1 + ".ConnectedMaps");
                Location l =
                        MapDataStore.parseLocation(config
                                .getString("Lobbies." + key1 + ".Spawn"));
                Location firstSignLocation =
                        MapDataStore.parseLocation(config.getString("Lobbies."
                                + key1 + ".SignWall.firstLocation"));
                Location secondSignLocation =
                        MapDataStore.parseLocation(config.getString("Lobbies."
                                + key1 + ".SignWall.secondLocation"));

                Arena lob = new Arena();

                System.out.print("Maps = " + connectedMaps);
                // When null, the Arena keeps whatever connectedMaps it starts with.
                if (connectedMaps != null) {
                    lob.connectedMaps = connectedMaps;
                }
                lob.setLobby(l);
                lob.setName(key1);
                // The sign wall needs both corners. The corners are set before calculateSigns, and
                // lob.signs is assigned before update is called with the lobby.
                if ((firstSignLocation != null) && (secondSignLocation != null)) {
                    SignWall signs = new SignWall();
                    signs.setFirstLocation(firstSignLocation);
                    signs.setSecondLocation(secondSignLocation);
                    signs.calculateSigns();
                    lob.signs = signs;
                    signs.update(lob, true);
                }
                SurvivalGames.gamesByName.put(key1, lob);
            }
        }
        // Writes the in-memory data back to the data file once both lists have been read.
        saveDataFile();
    }

    /**
     * Save an arena to the config file.
     * 
     * @param arena The arena to be saved.
     */
    public final void saveArena(ArenaMap arena) {
        // A nameless arena has no key to save under, so nothing is written and the data file is
        // not opened.
        if (arena.getName() == null)
            return;
        if (config == null) {
            initDataFile();
        }

        config.set("Maps." + arena.getName() + ".FirstPosistion",
                serializeLocation(arena.getPointA()));
        config.set("Maps." + arena.getName() + ".SecondPosistion",
                serializeLocation(arena.getPointB()));
        // Spawns are written under keys 1 to the map's size, so spawn numbers must run without
        // gaps from 1. A map keyed 1, 2 and 4 would write Spawns.1 to Spawns.3 and never key 4.
        config.set("Maps." + arena.getName() + ".SpawnSize",
                arena.spawns.size());
        // The clock location is already a serialized string, so it is stored without
        // serializeLocation.
        config.set("Maps." + arena.getName() + ".ClockLocation",
                arena.getClockLocation());
        config.set("Maps." + arena.getName() + ".ConnectedToLobby",
                arena.getLinkedLobby());
        if (arena.spawns != null) {
            for (int i = 1; i <= arena.spawns.size(); i++) {
                config.set("Maps." + arena.getName() + ".Spawns." + i,
                        serializeLocation(arena.spawns.get(i)));
            }
        }
        config.set("Maps." + arena.getName() + ".DeathmatchSpawnsSize",
                arena.deathmatchSpawns.size());
        if (arena.deathmatchSpawns != null) {
            for (int i = 1; i <= arena.deathmatchSpawns.size(); i++) {
                config.set("Maps." + arena.getName() + ".DeathmatchSpawns." + i,
                        serializeLocation(arena.deathmatchSpawns.get(i)));
            }
        }
        // The Maps name list in the main config is rebuilt from mapsByName. load only reads
        // maps named in that list, so an arena saved before it is put into mapsByName is
        // written to the data file but not loaded again.
        List<String> maps = new ArrayList<String>();
        for (Map.Entry<String, ArenaMap> entry : SurvivalGames.mapsByName.entrySet()) {
            maps.add(entry.getKey());
        }
        // Both files are saved: the name list goes to the main config and the map data to the data
        // file.
        SurvivalGames.plugin.getConfig().set("Maps", maps);
        saveConfig();
        saveDataFile();
    }

    /**
     * Save fallback location to the config file.
     * 
     * @param location The location to be saved.
     */
    public final void saveFallbackLocation(Location location) {
        // This uses config directly, so load or a save method must already have set it up.
        // Otherwise saveDataFile would not be reached.
        config.set("FallbackLocation", serializeLocation(location));
        saveDataFile();
    }

    /**
     * Save a lobby to the configuration file.
     * 
     * @param lobby The lobby to be saved.
     */
    public final void saveLobby(Arena lobby) {
        if (config == null) {
            initDataFile();
        }
        // The data file is set up before the name check, unlike saveArena.
        if (lobby.getName() == null)
            return;
        config.set("Lobbies." + lobby.getName() + ".Spawn",
                serializeLocation(lobby.getLobby()));
        config.set("Lobbies." + lobby.getName() + ".ConnectedMaps",
                lobby.connectedMaps);
        // Sign-wall corners are only written when the lobby has a wall, so corners saved earlier
        // stay in the file otherwise.
        if (lobby.signs != null) {
            config.set("Lobbies." + lobby.getName() + ".SignWall.firstLocation",
                    serializeLocation(lobby.signs.getFirstLocation()));
            config.set("Lobbies." + lobby.getName()
                    + ".SignWall.secondLocation",
                    serializeLocation(lobby.signs.getSecondLocation()));
        }

        // As with maps, the Lobbies list is rebuilt from every registered lobby, not only the one
        // saved here.
        List<String> lobbies = new ArrayList<String>();
        for (Map.Entry<String, Arena> entry : SurvivalGames.gamesByName.entrySet()) {
            lobbies.add(entry.getKey());
        }
        SurvivalGames.plugin.getConfig().set("Lobbies", lobbies);
        saveConfig();
        saveDataFile();
    }

    /**
     * Load signs from the configuration file.
     */
    public final void loadSigns() {
        // Reads score signs for places 0, 1 and 2 from Signs.0 to Signs.2, skips any place with no
        // location, and adds each found sign to SignUpdater.signs.
        for (int i = 0; i < 3; i++) {
            Location l =
                    parseLocation(config.getString("Signs." + i + ".Location"));
            if (l != null) {
                ScoreSign entry = new ScoreSign();
                entry.setPlace(i);
                entry.setLocation(l);
                SignUpdater.signs.add(entry);
            }
        }
        saveDataFile();
    }

    /**
     * Save the config.
     */
    public static void saveConfig() {
        SurvivalGames.plugin.saveConfig();
    }

    /**
     * Save the data file.
     */
    private void saveDataFile() {
        // Before initDataFile has run there is nothing to write, so saving is silently skipped.
        if ((config == null) || (file == null)) {
            return;
        }
        try {
            config.save(file);
        } catch (final IOException ex) {
            Bukkit.getConsoleSender().sendMessage(
                    "Could not save config to " + file + ex);
        }
    }

    /**
     * Initialize the data file.
     */
    private void initDataFile() {
        // The file path is fixed once, but config is reloaded from disk on every call, which drops
        // any unsaved changes.
        if (file == null) {
            file =
                    new File(SurvivalGames.plugin.getDataFolder(),
                            "PluginData.dat");
        }
        config = YamlConfiguration.loadConfiguration(file);

        // Look for defaults in the jar
        final InputStream defConfigStream =
                SurvivalGames.plugin.getResource("PluginData.dat");
        // Values from the PluginData.dat resource in the jar act as defaults for keys missing from
        // the disk file.
        if (defConfigStream != null) {
            final YamlConfiguration defConfig =
                    YamlConfiguration.loadConfiguration(defConfigStream);
            config.setDefaults(defConfig);
        }
    }

    /**
     * Parses the string to get the location.
     * 
     * @param string The string to be parsed.
     * @return The parsed location.
     */

    private static Location parseLocation(String string) {
        // Null in gives null out, which lets callers pass in missing config keys directly.
        if (string == null)
            return null;
        // Expects world:x:y:z:pitch:yaw, e.g. "world:10.5:64.0:-3.0:0.0:90.0" gives world "world",
        // x 10.5, y 64, z -3, pitch 0, yaw 90. Fewer than six parts throws
        // ArrayIndexOutOfBoundsException, and a bad number throws NumberFormatException.
        final String[] list = string.split("\\:");
        // An unloaded or unknown world gives a null world here, which is why load checks getWorld
        // before using the clock.
        final Location l =
                new Location(Bukkit.getServer().getWorld(list[0]), 0, 0, 0);
        l.setX(Double.parseDouble(list[1]));
        l.setY(Double.parseDouble(list[2]));
        l.setZ(Double.parseDouble(list[3]));
        l.setPitch(Float.parseFloat(list[4]));
        l.setYaw(Float.parseFloat(list[5]));
        return l;
    }

    /**
     * Serialize location.
     * 
     * @param location the location
     * @return the string
     */
    private static String serializeLocation(Location location) {
        if (location == null)
            return null;
        // Pitch comes before yaw, matching the order in which parseLocation reads them.
        return location.getWorld().getName() + ":" + location.getX() + ":"
                + location.getY() + ":" + location.getZ() + ":"
                + location.getPitch() + ":" + location.getYaw();
    }
}
