package com.bravimex.SurvivalGames.command;

import com.bravimex.SurvivalGames.GameUtils;
import com.bravimex.SurvivalGames.SurvivalGames;
import com.bravimex.SurvivalGames.game.ArenaMap;

import java.util.HashMap;

import org.bukkit.entity.Player;

/**
 * Adds or replaces a numbered deathmatch spawn on a map, stored in the map's deathmatch spawn table, then
 * saves the map.
 */
public final class SetDeathmatchSpawnCommand implements SubCommand {
	@Override
	public final boolean execute(Player player, String[] args) {
		ArenaMap map;

		if ((map = GameUtils.findMapByName(args[0])) == null) {
			player.sendMessage(SurvivalGames.settings.getPrefix()
					+ "\u00a7cERROR, Could not recognize this map!");
			return true;
		}

		// Without a number, the spawn is added as size + 1, so three stored entries give number 4.
		// An explicit number overwrites that key, and non-numeric input is answered with the
		// usage.
		int number = map.deathmatchSpawns.size() + 1;
		if (args.length > 1) {
			try {
				number = Integer.parseInt(args[1]);
			} catch (NumberFormatException e) {
				player.sendMessage(getUsage());
				return true;
			}
		}

		HashMap spawns = map.deathmatchSpawns;
		spawns.put(number, player.getLocation());
		map.deathmatchSpawns = spawns;

		player.sendMessage(SurvivalGames.settings.getPrefix()
				+ "Deathmacth spawn " + number + " was successfully set");
		SurvivalGames.mapDataStore.saveArena(map);
		return true;
	}

	@Override
	public final String getUsage() {
		return "/sg setdeathmacthspawn <map> <nummber> - Add a deathmatch spawnpoint to a map";
	}

	@Override
	public final String getPermission() {
		return "survivalgames.setspawn";
	}

	@Override
	public final int getArgCount() {
		return 1;
	}
}
