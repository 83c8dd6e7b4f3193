/*
 * Moves plugin settings and saved arena data between YAML files and the plugin's shared state.
 * loadConfig turns the main config into a new PluginConfig stored in SurvivalGames.config, then
 * loadPluginData reads each map and lobby named in the main config from PluginData.dat into
 * SurvivalGames.loadedMaps and loadedLobbies, building clocks and sign walls as it goes. The save
 * methods write objects back under the same keys and refresh the name lists in the main config.
 * Locations travel as world:x:y:z:pitch:yaw strings. saveFallbackLocation, saveScoreSign and
 * loadScoreSigns need plugin data already loaded by one of the other methods.
 */
package com.bravimex.SurvivalGames;

import com.bravimex.SurvivalGames.Objectes.Lobby;
import com.bravimex.SurvivalGames.Objectes.Map;
import com.bravimex.SurvivalGames.Objectes.PluginConfig;
import com.bravimex.SurvivalGames.Objectes.SignWall;
import com.bravimex.SurvivalGames.SQL.ScoreSign;
import com.bravimex.SurvivalGames.SQL.Scoreboard;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

	/**
	 * YAML contents of PluginData.dat; null until reloadPluginData runs, which loadPluginData,
	 * saveMap and saveLobby trigger on demand.
	 */
	private FileConfiguration pluginData = null;
	private File pluginDataFile = null;

	/**
	 * Null when the FallbackLocation key is missing; saveFallbackLocation keeps the field and the
	 * file in step.
	 */
	public Location fallbackLocation;

	public void loadConfig() {

		FileConfiguration c = SurvivalGames.p.getConfig();
		PluginConfig plConfig = new PluginConfig();

		// Prefix must be set, since replaceAll is called on it directly; every & becomes §, so &c
		// in the file turns into a colour code.
		plConfig.setPrefix(c.getString("Prefix").replaceAll("&", "§"));
		plConfig.setBroadcastWin(c.getBoolean("Broadcast-win"));
		plConfig.setDeathmach(c.getBoolean("Deathmach"));
		plConfig.setSQLEnabled(c.getBoolean("Enabled"));
		plConfig.setWinPoints(c.getInt("Win"));
		plConfig.setKillPoints(c.getInt("Kill"));
		plConfig.setLightningOnDeath(c.getBoolean("On-death"));
		plConfig.setLightningOnFewPlayers(c.getBoolean("On-few-players"));
		plConfig.setFewPlayers(c.getInt("Few-Players"));
		plConfig.setLobbyTime(c.getInt("Lobby-Time"));
		plConfig.setRequiredPlayers(c.getInt("Required-Players"));
		plConfig.setMaxPlayers(c.getInt("Max-Players"));
		plConfig.setGracePeriod(c.getInt("Grace-Period"));
		plConfig.setGameTime(c.getInt("Game-Time"));
		plConfig.setDeathmatchStart(c.getInt("Deathmatch-Start"));
		plConfig.setKickPlayer(c.getBoolean("Kick-Player-On-Lobby-Leave"));

		plConfig.setGunsEnabled(c.getBoolean("Guns-Enabled"));
		plConfig.setResourcePack(c.getString("Resource-Pack"));

		// Load weapons

		int tw = c.getInt("Total-Weapons");
		// Weapons load only when guns are enabled and Total-Weapons is positive; otherwise
		// setWeapons is never called here.
		if (tw > 0 && plConfig.isGunsEnabled()) {

			HashMap<Material, String> weapons = new HashMap<Material, String>();

			// Entries are numbered from 1: Total-Weapons 3 reads Weapons.1, Weapons.2 and
			// Weapons.3.
			for (int x = 1; x <= tw; x++) {

				Material m = Material.getMaterial(c.getString("Weapons." + x + ".Material"));

				if (m == null)
					Bukkit.getConsoleSender().sendMessage(plConfig.getPrefix() + ChatColor.RED + "WARNING, MATERIAL NOT FOUND " + c.getString("Weapons." + x + ".Material"));

				String type = c.getString("Weapons." + x + ".CrackShot-Weapon");
				// An unknown material only logs a warning; the entry is still stored, under a null
				// key.
				weapons.put(m, type);
			}

			plConfig.setWeapons(weapons);
		}

		SurvivalGames.config = plConfig;
		loadPluginData();
		save();
	}

	public void loadPluginData() {
		if (pluginData == null) {
			reloadPluginData();
		}

		fallbackLocation = stringTolocation(pluginData.getString("FallbackLocation"));

		// Map names come from the main config's Maps list while their data sits under Maps.<name>
		// in PluginData.dat.
		List<String> maps = SurvivalGames.p.getConfig().getStringList("Maps");
		if (maps != null) {
			for (String s : maps) {
				Location firstLoc = stringTolocation(pluginData.getString("Maps." + s + ".FirstPosistion"));
				Location secondLoc = stringTolocation(pluginData.getString("Maps." + s + ".SecondPosistion"));
				// Spawns are keyed 1 to SpawnSize; a missing size reads as 0 and leaves the map
				// with no spawns.
				int spawnCount = (pluginData.getInt("Maps." + s + ".SpawnSize"));
				HashMap<Integer, Location> spawnLocs = new HashMap<Integer, Location>();
				for (int y = 1; y <= spawnCount; y++) {
					Location spawn = stringTolocation(pluginData.getString("Maps." + s + ".Spawns." + y));
					spawnLocs.put(y, spawn);
				}

				Location clockLoc = stringTolocation(pluginData.getString("Maps." + s + ".ClockLocation"));

				// DEATHMATCH SPAWN LOADER

				int deathmatchSpawnCount = (pluginData.getInt("Maps." + s + ".DeathmatchSpawnsSize"));
				HashMap<Integer, Location> deathmatchLocs = new HashMap<Integer, Location>();
				for (int y = 1; y <= deathmatchSpawnCount; y++) {
					Location spawn = stringTolocation(pluginData.getString("Maps." + s + ".DeathmatchSpawns." + y));
					deathmatchLocs.put(y, spawn);
				}

				// LINKED UP TO LOBBY

				String linkedLobby = pluginData.getString("Maps." + s + ".ConnectedToLobby");

				// build the map from the loaded values
				Map m = new Map();
				m.setLinkedUpToLobby(linkedLobby);
				m.setSpawns(spawnLocs);
				m.setName(s);

				// The clock is built only when ClockLocation is stored, and init draws it in the
				// world straight away.
				if (clockLoc != null) {
					BlockClock bc = new BlockClock();
					bc.init(clockLoc.getBlock());
					m.setClockLocation(locationTostring(clockLoc));
					m.setClock(bc);
				}

				m.setFirstPosition(firstLoc);
				m.setSecondPosition(secondLoc);
				m.setDeathmatchSpawns(deathmatchLocs);
				m.setSave(true);
				// A name already loaded is replaced by the new Map.
				SurvivalGames.loadedMaps.put(s, m);

			}
		}

		List<String> lobbies = SurvivalGames.p.getConfig().getStringList("Lobbies");

		if (lobbies != null) {
			for (String s : lobbies) {
				List<String> connectedMaps = pluginData.getStringList("Lobbies." + s + ".ConnectedMaps");
				Location loc = stringTolocation(pluginData.getString("Lobbies." + s + ".Spawn"));

				Location firstSignPos = stringTolocation(pluginData.getString("Lobbies." + s + ".SignWall.firstLocation"));
				Location secondSignPos = stringTolocation(pluginData.getString("Lobbies." + s + ".SignWall.secondLocation"));
				Lobby l = new Lobby();
				if (connectedMaps != null)
					l.setConnectedMaps(connectedMaps);
				l.setSpawn(loc);
				l.setName(s);

				// A sign wall needs both corners; its signs are calculated before it joins the
				// lobby and is updated.
				if (firstSignPos != null && secondSignPos != null) {
					SignWall sw = new SignWall();
					sw.setFirstLocation(firstSignPos);
					sw.setSecondLocation(secondSignPos);
					sw.calculateSigns();
					l.setSignWall(sw);
					sw.update(l, true);
				}
				l.setSave(true);
				SurvivalGames.loadedLobbies.put(s, l);
			}
		}
		savePluginData();
	}

	/**
	 * Writes the map under the same keys loadPluginData reads, then rebuilds the main config's
	 * Maps list from SurvivalGames.loadedMaps, so a map not in that collection isn't listed and
	 * won't load next time.
	 */
	public void saveMap(Map m) {

		// A nameless map is skipped, since every key is built from the name.
		if (m.getName() == null)
			return;
		if (pluginData == null) {
			reloadPluginData();
		}

		pluginData.set("Maps." + m.getName() + ".FirstPosistion", locationTostring(m.getFirstPosition()));
		pluginData.set("Maps." + m.getName() + ".SecondPosistion", locationTostring(m.getSecondPosition()));
		pluginData.set("Maps." + m.getName() + ".SpawnSize", m.getSpawns().size());
		pluginData.set("Maps." + m.getName() + ".ClockLocation", m.getClockLocation());
		pluginData.set("Maps." + m.getName() + ".ConnectedToLobby", m.getLinkedUpToLobby());

		if (m.getSpawns() != null) {
			// Spawns are written by key 1 to size, matching the numbering loadPluginData builds; a
			// key with no spawn is written as null.
			for (int y = 1; y <= m.getSpawns().size(); y++) {
				pluginData.set("Maps." + m.getName() + ".Spawns." + y, locationTostring(m.getSpawns().get(y)));
			}
		}

		// save deathmatch spawns

		pluginData.set("Maps." + m.getName() + ".DeathmatchSpawnsSize", m.getDeathmatchSpawns().size());

		if (m.getDeathmatchSpawns() != null) {
			for (int y = 1; y <= m.getDeathmatchSpawns().size(); y++) {
				pluginData.set("Maps." + m.getName() + ".DeathmatchSpawns." + y, locationTostring(m.getDeathmatchSpawns().get(y)));
			}
		}

		// save map names to the main config

		List<String> maps = new ArrayList<String>();

		for (Entry<String, Map> e : SurvivalGames.loadedMaps.entrySet()) {
			maps.add(e.getKey());
		}

		SurvivalGames.p.getConfig().set("Maps", maps);

		save();
		savePluginData();
	}

	/**
	 * Uses pluginData without loading it, so plugin data must already be loaded.
	 */
	public void saveFallbackLocation(Location l) {
		fallbackLocation = l;
		pluginData.set("FallbackLocation", locationTostring(l));
		savePluginData();
	}

	public void saveLobby(Lobby l) {
		if (pluginData == null) {
			reloadPluginData();
		}

		if (l.getName() == null)
			return;
		pluginData.set("Lobbies." + l.getName() + ".Spawn", locationTostring(l.getSpawn()));
		pluginData.set("Lobbies." + l.getName() + ".ConnectedMaps", l.getConnectedMaps());

		// Without a sign wall the previous corner keys are left as they were.
		if (l.getSignWall() != null) {
			pluginData.set("Lobbies." + l.getName() + ".SignWall.firstLocation", locationTostring(l.getSignWall().getFirstLocation()));
			pluginData.set("Lobbies." + l.getName() + ".SignWall.secondLocation", locationTostring(l.getSignWall().getSecondLocation()));
		}

		List<String> lobbies = new ArrayList<String>();

		for (Entry<String, Lobby> e : SurvivalGames.loadedLobbies.entrySet()) {
			lobbies.add(e.getKey());
		}

		SurvivalGames.p.getConfig().set("Lobbies", lobbies);

		save();
		savePluginData();
	}

	/**
	 * The place number becomes the key, e.g. Signs.0.Location; loadScoreSigns reads places 0 to 2
	 * only.
	 */
	public void saveScoreSign(ScoreSign ss) {
		pluginData.set("Signs." + ss.getPlace() + ".Location", locationTostring(ss.getLocation()));
		savePluginData();
	}

	public void loadScoreSigns() {
		for (int x = 0; x < 3; x++) {
			Location l = stringTolocation(pluginData.getString("Signs." + x + ".Location"));
			if (l != null) {
				ScoreSign ss = new ScoreSign();
				ss.setPlace(x);
				ss.setLocation(l);
				// Signs are added to Scoreboard.loadedSigns without clearing it first.
				Scoreboard.loadedSigns.add(ss);
			}
		}

		savePluginData();
	}

	public static void save() {
		SurvivalGames.p.saveConfig();
	}

	public void savePluginData() {
		// Does nothing until reloadPluginData has set both fields.
		if (pluginData == null || pluginDataFile == null) {
			return;
		}
		try {
			pluginData.save(pluginDataFile);
		} catch (IOException ex) {
			// A failed write is only reported on the console; the data stays in memory.
			Bukkit.getConsoleSender().sendMessage("Could not save config to " + pluginDataFile + ex);
		}
	}

	public void reloadPluginData() {
		if (pluginDataFile == null) {
			// Created once in the plugin's data folder; the file is read as YAML despite its .dat
			// name.
			pluginDataFile = new File(SurvivalGames.p.getDataFolder(), "PluginData.dat");
		}
		pluginData = YamlConfiguration.loadConfiguration(pluginDataFile);

		// Look for defaults in the jar
		InputStream defConfigStream = SurvivalGames.p.getResource("PluginData.dat");
		if (defConfigStream != null) {
			// Values missing from the file fall back to the copy bundled in the jar when read,
			// without being written to the file.
			YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
			pluginData.setDefaults(defConfig);
		}
	}

	public static Location stringTolocation(String str) {
		if (str == null)
			return null;
		// Expects the six colon-separated parts written by locationTostring:
		// arena:10.5:64.0:-3.0:0.0:90.0 gives world arena, x 10.5, y 64, z -3, pitch 0 and yaw 90.
		String[] str2loc = str.split("\\:");
		// getWorld returns null when no loaded world has that name, so the location then has no
		// world.
		Location loc = new Location(Bukkit.getServer().getWorld(str2loc[0]), 0, 0, 0);
		loc.setX(Double.parseDouble(str2loc[1]));
		loc.setY(Double.parseDouble(str2loc[2]));
		loc.setZ(Double.parseDouble(str2loc[3]));
		loc.setPitch(Float.parseFloat(str2loc[4]));
		loc.setYaw(Float.parseFloat(str2loc[5]));
		return loc;
	}

	public static String locationTostring(Location loc) {
		if (loc == null)
			return null;
		// Pitch comes before yaw, the same order stringTolocation parses.
		return loc.getWorld().getName() + ":" + loc.getX() + ":" + loc.getY() + ":" + loc.getZ() + ":" + loc.getPitch() + ":" + loc.getYaw();
	}

}
