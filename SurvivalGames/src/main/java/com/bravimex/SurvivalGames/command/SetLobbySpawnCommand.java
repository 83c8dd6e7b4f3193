/*
 * Looks up a game by the first argument and, when found, sets its lobby to the caller's current
 * location and saves that lobby through the map data store. An unknown name only produces an error
 * message.
 */
package com.bravimex.SurvivalGames.command;

import com.bravimex.SurvivalGames.GameUtils;
import com.bravimex.SurvivalGames.SurvivalGames;
import com.bravimex.SurvivalGames.game.Arena;

import org.bukkit.entity.Player;

public final class SetLobbySpawnCommand implements SubCommand {
	@Override
	public final boolean execute(Player player, String[] args) {
		Arena lobby;

		if ((lobby = GameUtils.findGameByName(args[0])) == null) {
			player.sendMessage(SurvivalGames.settings.getPrefix()
					+ "\u00a7cERROR, Could not recognize that lobby!");
			return true;
		}

		// The location is set before saving so the stored lobby holds the new position.
		lobby.setLobby(player.getLocation());
		SurvivalGames.mapDataStore.saveLobby(lobby);
		return true;
	}

	@Override
	public final String getUsage() {
		return "/sg setlobbyspawn <lobby> - Set spawnpoint to a lobby";
	}

	@Override
	public final String getPermission() {
		return "survivalgames.setlobby";
	}

	@Override
	public final int getArgCount() {
		return 1;
	}
}
