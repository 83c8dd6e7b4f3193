/*
 * Handles the removelink subcommand by resolving both names, then clearing the link only when the
 * map's stored lobby name matches the lobby's name, ignoring case. On that path it drops the map
 * from the lobby's connected list and saves both records; every other path only sends the sender a
 * message.
 */
package com.bravimex.SurvivalGames.command;

import com.bravimex.SurvivalGames.GameUtils;
import com.bravimex.SurvivalGames.SurvivalGames;
import com.bravimex.SurvivalGames.game.Arena;
import com.bravimex.SurvivalGames.game.ArenaMap;

import org.bukkit.entity.Player;

/**
 * Unlinks a map from a lobby. getArgCount declares two arguments, with the map name first and the
 * lobby name second.
 */
public final class RemoveLinkCommand implements SubCommand {
	@Override
	public final boolean execute(Player player, String[] args) {
		ArenaMap map = GameUtils.findMapByName(args[0]);
		Arena lobby = GameUtils.findGameByName(args[1]);

		// The map is checked first, so if both names are unknown only the map error is sent.
		if (map == null) {
			player.sendMessage(SurvivalGames.settings.getPrefix()
					+ "Can not recognize that map");
			return true;
		}
		
		if (lobby == null) {
			player.sendMessage(SurvivalGames.settings.getPrefix()
					+ "Can not recognize that lobby");
			return true;
		}
		
		//Try to remove the link, if it can!
		if(map.getLinkedLobby() != null && map.getLinkedLobby().equalsIgnoreCase(lobby.getName())){
			map.setLinkedLobby(null);
			// The map's own field alone decides whether unlinking happens; the lobby list may lack
			// the name.
			if(lobby.connectedMaps.contains(map.getName())){
				lobby.connectedMaps.remove(map.getName());
			}
			// The link lives on both sides, so saving only one would leave the stored lobby and
			// map disagreeing.
			SurvivalGames.mapDataStore.saveLobby(lobby);
			SurvivalGames.mapDataStore.saveArena(map);
		}else{
			player.sendMessage(SurvivalGames.settings.getPrefix()
					+ "The map is not linked to the lobby!");
			return true;
		}
		
		player.sendMessage(SurvivalGames.settings.getPrefix()
				+ "You have sucessfully removed the links between the map and the lobby!x");
		return false;
	}
	
	@Override
	public final String getUsage() {
		return "/sg removelink <map> <lobby> - Remove the link between a map and a lobby";
	}

	@Override
	public final String getPermission() {
		return "survivalgames.removelink";
	}

	@Override
	public final int getArgCount() {
		// execute reads args[0] and args[1] without checking the array length.
		return 2;
	}
}
