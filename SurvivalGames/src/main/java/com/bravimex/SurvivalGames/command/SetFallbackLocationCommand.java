/*
 * Saves the calling player's current location through the map data store as the fallback location.
 * It takes no arguments and checks no game or map state first, so any caller with the permission
 * overwrites it.
 */
package com.bravimex.SurvivalGames.command;

import com.bravimex.SurvivalGames.SurvivalGames;

import org.bukkit.entity.Player;

public final class SetFallbackLocationCommand implements SubCommand {
	@Override
	public final boolean execute(Player player, String[] args) {
		SurvivalGames.mapDataStore.saveFallbackLocation(player.getLocation());
		return true;
	}

	@Override
	public final String getUsage() {
		return "/sg setfallbackLocation - Set the fallback location you get to when the game is over";
	}

	@Override
	public final String getPermission() {
		return "survivalgames.setfallbackLocation";
	}

	@Override
	public final int getArgCount() {
		return 0;
	}
}
