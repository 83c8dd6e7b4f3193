/*
 * Creates a lobby named by the first argument at the commander's current location. It registers
 * the lobby in gamesByName, saves it through mapDataStore and confirms with the lobby's name. If
 * findGameByName already resolves the name, only a message is sent.
 */
package com.bravimex.SurvivalGames.command;

import com.bravimex.SurvivalGames.GameUtils;
import com.bravimex.SurvivalGames.SurvivalGames;
import com.bravimex.SurvivalGames.game.Arena;

import org.bukkit.entity.Player;

public final class CreateLobbyCommand implements SubCommand
{
    public final boolean execute(Player commander, String[] args)
	{
		// An existing lobby with the same name, in any letter case, is never overwritten.
		if (GameUtils.findGameByName(args[0]) != null)
		{
			commander.sendMessage(SurvivalGames.settings.getPrefix() + "Lobby alredy exsist");
		} else {
			Arena g = new Arena();
			g.setName(args[0]);
			g.setLobby(commander.getLocation());
			// The key is args[0] exactly as typed, the same string that was set as the lobby's
			// name.
			SurvivalGames.gamesByName.put(args[0], g);
			SurvivalGames.mapDataStore.saveLobby(g);
			commander.sendMessage(SurvivalGames.settings.getPrefix() + "You have successfully created lobby, " + g.getName());
		}
		return true;
	}
	
	public final String getUsage()
	{
		return "/sg createlobby <lobby name> - Create a new game lobby";
	}

	public final String getPermission()
	{
		return "survivalgames.createlobby";
	}
	
	@Override
	public final int getArgCount() {return 1; }
}
