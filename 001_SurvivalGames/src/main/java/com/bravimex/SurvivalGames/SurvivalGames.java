package com.bravimex.SurvivalGames;

import com.bravimex.SurvivalGames.command.AddWallCommand;
import com.bravimex.SurvivalGames.command.CreateLobbyCommand;
import com.bravimex.SurvivalGames.command.CreateMapCommand;
import com.bravimex.SurvivalGames.command.ForceStartCommand;
import com.bravimex.SurvivalGames.command.JoinCommand;
import com.bravimex.SurvivalGames.command.LeaveCommand;
import com.bravimex.SurvivalGames.command.LinkCommand;
import com.bravimex.SurvivalGames.command.LobbyListCommand;
import com.bravimex.SurvivalGames.command.MapClockCommand;
import com.bravimex.SurvivalGames.command.MapListCommand;
import com.bravimex.SurvivalGames.command.RemoveCommand;
import com.bravimex.SurvivalGames.command.RemoveLinkCommand;
import com.bravimex.SurvivalGames.command.SetDeathmatchSpawnCommand;
import com.bravimex.SurvivalGames.command.SetFallbackLocationCommand;
import com.bravimex.SurvivalGames.command.SetLobbySpawnCommand;
import com.bravimex.SurvivalGames.command.SetSpawnCommand;
import com.bravimex.SurvivalGames.command.SpectateCommand;
import com.bravimex.SurvivalGames.command.SubCommand;
import com.bravimex.SurvivalGames.command.VoteCommand;
import com.bravimex.SurvivalGames.database.SignUpdater;
import com.bravimex.SurvivalGames.database.StatsDatabase;
import com.bravimex.SurvivalGames.game.GameSettings;
import com.bravimex.SurvivalGames.listener.GameEventListener;
import com.bravimex.SurvivalGames.listener.LobbyEventListener;
import com.bravimex.SurvivalGames.listener.MapEventListener;
import com.bravimex.SurvivalGames.listener.PlayerEventListener;
import com.bravimex.SurvivalGames.listener.RandomSpawnListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. The static maps are shared state used across the plugin. They are created
 * once per class load, and onEnable never clears them.
 */
public class SurvivalGames extends JavaPlugin
{
	public static HashMap playerGames = new HashMap();
	public static HashMap arenasByName = new HashMap();
	public static HashMap commands = new HashMap();
	public static HashMap lobbyArenas = new HashMap();
	public static HashMap playerStats = new HashMap();
	public static HashMap gamesByName = new HashMap();
	public static HashMap lobbiesByName = new HashMap();
	public static GameSettings settings;
	public static MapDataStore gameManager = new MapDataStore();
	public static Plugin plugin;

	public void onEnable() {
		// Must be set first, because ChestLootManager.loadChestLoot reads the configuration
		// through this field.
		plugin = this;

		// Writes the bundled config.yml only when none exists, so getConfig below has a file to
		// read on first run.
		saveDefaultConfig();

		GameSettings newSettings = new GameSettings();
		// The prefix turns & colour codes into the § form chat uses. A missing Prefix key gives
		// null and fails on replaceAll.
		FileConfiguration config = plugin.getConfig();
		
		//Start loading configuration
		newSettings.setPrefix(config.getString("Prefix").replaceAll("&", "§"));
		newSettings.setAllowSpectators(config.getBoolean("Broadcast-win"));
		newSettings.setAllowBuild(config.getBoolean("Deathmach"));
		newSettings.setAllowBreak(config.getBoolean("Enabled"));
		config.getInt("Kill");
		config.getInt("Win");
		
		newSettings.setPvpEnabled(config.getBoolean("On-death"));
		newSettings.setChestRefill(config.getBoolean("On-few-players"));
		newSettings.setStartDelay(config.getInt("Few-Players"));
		newSettings.setGraceSeconds(config.getInt("Lobby-Time"));
		newSettings.setDeathmatchSeconds(config.getInt("Required-Players"));
		newSettings.setGameSeconds(config.getInt("Max-Players"));
		newSettings.setCountdownSeconds(config.getInt("Grace-Period"));
		newSettings.setMinPlayers(config.getInt("Game-Time"));
		newSettings.setMaxPlayers(config.getInt("Deathmatch-Start"));
		config.getBoolean("Kick-Player-On-Lobby-Leave");
		newSettings.setDropItems(config.getBoolean("Guns-Enabled"));
		newSettings.setLanguage(config.getString("Resource-Pack"));
		
		//Weapons
		int totalWeapons = config.getInt("Total-Weapons");
		// Weapons are read only when Total-Weapons is positive and drop-items is on. Keys run from
		// Weapons.1 to Weapons.N, one-based. A material name getMaterial does not know only logs a
		// warning, and the entry is still stored under a null key.
		if (totalWeapons > 0 && newSettings.isDropItems()) {
			HashMap map = new HashMap();
			
			for (int i = 1; i <= totalWeapons; i++) {
				Material material = Material.getMaterial(config.getString("Weapons." + i + ".Material"));
				if (material == null) {
					Bukkit.getConsoleSender().sendMessage(newSettings.getPrefix() + ChatColor.RED + "WARNING, MATERIAL NOT FOUND " + config.getString("Weapons." + i + ".Material"));
				}
				String weapon = config.getString("Weapons." + i + ".CrackShot-Weapon");
				map.put(material, weapon);
			}
		}
		
		// Published only after every value is read, and before map data, chest loot and listeners
		// load. The check below reads it.
		settings = newSettings;
		SurvivalGames.gameManager.load();
		MapDataStore.saveConfig();
		// Needs both plugin and settings to be set. An unparsable loot line throws a
		// NumberFormatException out of onEnable.
		ChestLootManager.getInstance().loadChestLoot();
		Bukkit.getPluginManager().registerEvents(new MapEventListener(), this);
		Bukkit.getPluginManager().registerEvents(new LobbyEventListener(), this);
		// GameEventListener is registered only when drop-items is on, so changing that setting
		// takes effect only on the next enable.
		if (SurvivalGames.settings.isDropItems()) {
			Bukkit.getPluginManager().registerEvents(new GameEventListener(), this);
		}
		Bukkit.getPluginManager().registerEvents(new PlayerEventListener(), this);
		Bukkit.getPluginManager().registerEvents(new RandomSpawnListener(), this);

		
		// Keys must be lowercase, because tab completion lowercases the typed prefix before
		// matching. onCommand looks names up exactly as typed.
		SurvivalGames.commands.put("addwall", new AddWallCommand());

		SurvivalGames.commands.put("clock", new MapClockCommand());

		SurvivalGames.commands.put("createmap", new CreateMapCommand());
		SurvivalGames.commands.put("createlobby", new CreateLobbyCommand());
	    	commands.put("forcestart", new ForceStartCommand());
		SurvivalGames.commands.put("join", new JoinCommand());
		SurvivalGames.commands.put("link", new LinkCommand());
		SurvivalGames.commands.put("leave", new LeaveCommand());
		SurvivalGames.commands.put("lobbylist", new LobbyListCommand());
		SurvivalGames.commands.put("maplist", new MapListCommand());
		SurvivalGames.commands.put("remove", new RemoveCommand());
		SurvivalGames.commands.put("removelink", new RemoveLinkCommand());
		SurvivalGames.commands.put("setdeathmatchspawn", new SetDeathmatchSpawnCommand());
		SurvivalGames.commands.put("setfallbacklocation", new SetFallbackLocationCommand());
		SurvivalGames.commands.put("setlobbyspawn", new SetLobbySpawnCommand());
		SurvivalGames.commands.put("setspawn", new SetSpawnCommand());
		SurvivalGames.commands.put("spectate", new SpectateCommand());
		SurvivalGames.commands.put("vote", new VoteCommand());

		RandomSpawnListener.entries.add(Material.GOLD_BARDING);
		RandomSpawnListener.entries.add(Material.IRON_BARDING);
		RandomSpawnListener.entries.add(Material.DIAMOND_BARDING);
		RandomSpawnListener.entries.add(Material.FIREBALL);
		RandomSpawnListener.entries.add(Material.REDSTONE_TORCH_ON);

		StatsDatabase.init();
		Bukkit.getPluginManager().registerEvents(new SignUpdater(), this);
	}

	public void onDisable() {
	}

	/**
	 * Suggests the subcommands the sender has permission for, filtered by the first argument as a
	 * prefix. "help" is always appended, even when it does not match. Order follows HashMap
	 * iteration and is not sorted.
	 */
	public List onTabComplete(CommandSender sender, Command cmd, String c, String[] args)
	{
		List matchingCommands = new ArrayList();
	    	for (Map.Entry entry : (Set<Map.Entry>) commands.entrySet()) {
	    		if (args.length > 0) {
				if (((String)entry.getKey()).startsWith(args[0].toLowerCase()) && sender.hasPermission(((SubCommand)entry.getValue()).getPermission())) {
					matchingCommands.add((String)entry.getKey());
				}
			} else if (sender.hasPermission(((SubCommand)entry.getValue()).getPermission())) {
				matchingCommands.add((String) entry.getKey());
		   	}
	    	}
		matchingCommands.add("help");
	    return matchingCommands;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String c, String[] args)
	{
		// Only players can run subcommands. Returning false makes Bukkit send the plugin.yml usage
		// text to anyone else.
		if (!(sender instanceof Player))
	    {
	      return false;
	    }

	    Player player = (Player)sender;
	    if (args.length == 0)
	    {
	    	GameUtils.sendHelp(player);
	      return true;
	    }

	    // Example: "/sg join arena1" gives commandName "join" and shiftedArgs ["arena1"].
	    String commandName = args[0];
	    Vector argList = new Vector();
	    argList.addAll(Arrays.asList(args));
	    argList.remove(0);
	    String[] shiftedArgs = (String[])argList.toArray(new String[0]);

	    // "help" is not a registered key, so after the help text is sent, the lookup below returns
	    // true.
	    if (commandName.equalsIgnoreCase("help")) {
	    	GameUtils.sendHelp(player);
	    }

	    // Unknown subcommands are ignored without any message.
	    if (!commands.containsKey(commandName)) {
	      return true;
	    }

	    try {
	    	// Without permission, nothing is sent. getArgCount is a minimum, and any extra
	    	// arguments are passed through.
	    	if (player.hasPermission(((SubCommand)commands.get(commandName)).getPermission()))
	          if (((SubCommand)commands.get(commandName)).getArgCount() <= shiftedArgs.length)
	            ((SubCommand)commands.get(commandName)).execute(player, shiftedArgs);
	          else
	            player.sendMessage(((SubCommand)commands.get(commandName)).getUsage());
	    }
	    catch (Exception e)
	    {
	      // Exceptions from a subcommand are only printed. The method still returns true, so
	      // Bukkit shows no usage text.
	      e.printStackTrace();
	    }

	    return true;
	}
}
