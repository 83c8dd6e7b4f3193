/*
 * Lets a player in a game either list the game's connected maps with vote counts, or cast one vote
 * for a map by its list number. Checks run in order: the player must be in arenaPlayers, must not
 * have voted, must belong to a found game, and that game must have no arenaMap yet. A successful
 * vote adds to the map's count, marks the player as voted and shows the updated list.
 */
package com.bravimex.SurvivalGames.command;

import com.bravimex.SurvivalGames.GameUtils;
import com.bravimex.SurvivalGames.SurvivalGames;
import com.bravimex.SurvivalGames.game.Arena;
import com.bravimex.SurvivalGames.Objectes.GamePlayer;

import java.util.List;

import org.bukkit.entity.Player;

public final class VoteCommand implements SubCommand {
	@Override
	public final boolean execute(Player player, String[] args) {
		if (!SurvivalGames.arenaPlayers.containsKey(player.getName())) {
			player.sendMessage(SurvivalGames.settings.getPrefix() + "\u00a7cYou aren't playing!");
			return true;
		}
		
		GamePlayer playerData;
		
		// The flag set after a successful vote makes this reject every later vote from the same
		// player data.
		if ((playerData = SurvivalGames.arenaPlayers.get(player.getName())).isVoted()) {
			player.sendMessage(SurvivalGames.settings.getPrefix() + "You have alredy voted!");
			return true;
		}

		Arena lobby;
		
		// A player with no game found gets no message.
		if ((lobby = GameUtils.findGameOfPlayer(player.getName())) == null) {
			return true;
		}

		// Once arenaMap is set, a plain /sg vote is ignored silently, while a vote with an
		// argument gets the phase error.
		if (lobby.arenaMap != null) {
			if (args.length > 0) {
				player.sendMessage(SurvivalGames.settings.getPrefix()
						+ "\u00a7cYou can only vote in the voting phase of the game!");
			}

			return true;
		}

		if (args.length == 0) {
			if (!SurvivalGames.arenaPlayers.containsKey(player.getName())) {
				return true;
			}
			
			player.sendMessage("\u00a77\u00a7m----------------\u00a7r\u00a73 Maps \u00a77\u00a7m----------------");
			// IDs start at 1 and follow connectedMaps order, which is the same numbering the vote
			// parser expects.
			int id = 1;

			for (String map : lobby.connectedMaps) {
				int count = lobby.getVoteCount(map);
				player.sendMessage("\u00a77 -" + id + " \u00a77" + map + " \u00a7b(" + count + " votes)");
				id++;
			}

			return true;
		}
		
		
		if (lobby.arenaMap != null) {
			player.sendMessage(SurvivalGames.settings.getPrefix()
					+ "\u00a7cYou can only vote in the voting phase of the game!");
			return true;
		}

		// IDs are 1-based positions in lobby.connectedMaps and match the numbered list, so ID 2 picks
		// connectedMaps.get(1). Non-numeric input is reported as an invalid vote ID.
		int vote;
		try {
			vote = Integer.parseInt(args[0]);
		} catch (NumberFormatException e) {
			player.sendMessage(SurvivalGames.settings.getPrefix() + "\u00a7cThis isn't a valid vote ID!");
			return true;
		}
		
		// Only 1 through the number of maps is accepted, so with three maps both 0 and 4 are
		// refused.
		if ((vote > lobby.connectedMaps.size()) || (Integer.parseInt(args[0]) <= 0)) {
			player.sendMessage(SurvivalGames.settings.getPrefix() + "\u00a7cThis isn't a valid vote ID!");
			return true;
		}

		
		// The chosen map gets one more vote in that lobby.
		lobby.addVote(GameUtils.findMapByName(lobby.connectedMaps.get(Integer.parseInt(args[0]) - 1)));
		// The player is marked only after the vote is added, so a failed parse or bounds check
		// leaves them free to vote again.
		playerData.setVoted(true);

		if (!SurvivalGames.arenaPlayers.containsKey(player.getName())) {
			return true;
		}

		// The list is printed after the vote so the counts include it.
		player.sendMessage("\u00a77\u00a7m----------------\u00a7r\u00a73 Maps \u00a77\u00a7m----------------");
		int id = 1;
		for (String map : lobby.connectedMaps) {
			int count = lobby.getVoteCount(map);
			player.sendMessage("\u00a77 - \u00a77" + id + " " + map + " \u00a7b(" + count + " votes)");
			id++;
		}

		return true;
	}

	@Override
	public final String getUsage() {
		return "/sg vote <map number> - Type /sg vote for a list of maps";
	}

	@Override
	public final String getPermission() {
		return "survivalgames.vote";
	}

	@Override
	public final int getArgCount() {
		return 0;
	}
}
