/*
 * Finds a game by the first argument and hands the caller to that game's session as a spectator.
 * It passes the player's current inventory contents, armor, experience and level, with null as the
 * second argument. An unknown name only produces an error message.
 */
package com.bravimex.SurvivalGames.command;

import com.bravimex.SurvivalGames.GameUtils;
import com.bravimex.SurvivalGames.SurvivalGames;
import com.bravimex.SurvivalGames.game.Arena;

import org.bukkit.entity.Player;

public final class SpectateCommand implements SubCommand {
	@Override
	public final boolean execute(Player player, String[] args) {
		Arena lobby;

		if ((lobby = GameUtils.findGameByName(args[0])) == null) {
			player.sendMessage(SurvivalGames.settings.getPrefix()
					+ "\u00a7cERROR, Could not recognize that lobby!");
			return true;
		}

		lobby.getSession().spectatePlayer(player, null,
				player.getInventory().getContents(),
				player.getInventory().getArmorContents(), player.getExp(),
				player.getLevel());
		return true;
	}

	@Override
	public final String getUsage() {
		return "/sg spectate <lobby> or <map> - Spectate a map or a lobby";
	}

	@Override
	public final String getPermission() {
		return "survivalgames.spectate";
	}

	@Override
	public final int getArgCount() {
		return 1;
	}
}
