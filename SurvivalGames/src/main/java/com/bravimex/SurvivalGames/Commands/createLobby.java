/*
 * Creates a lobby named after the argument, with its spawn at the player's current position. It is
 * registered in loadedLobbies and passed to configManager.saveLobby right away.
 */
package com.bravimex.SurvivalGames.Commands;

import com.bravimex.SurvivalGames.Objectes.Lobby;
import com.bravimex.SurvivalGames.PluginUtils;
import com.bravimex.SurvivalGames.SurvivalGames;

import org.bukkit.entity.Player;

public class createLobby implements SGCommand
{
	public createLobby() {}
	
	public boolean onCommand(Player p, String[] args)
	{
		// Ignores case, as getLobbyByName does everywhere else.
		if (PluginUtils.getLobbyByName(args[0]) != null)
		{
			p.sendMessage(SurvivalGames.config.getPrefix() + "Lobby alredy exsist");
		}
		else
		{
			Lobby l = new Lobby();
			l.setName(args[0]);
			l.setSpawn(p.getLocation());
			// The key keeps the typed case, and later lookups ignore case, so 'Arena' and 'arena'
			// both find it.
			SurvivalGames.loadedLobbies.put(args[0], l);
			// Saving happens immediately after registration, not only at shutdown.
			SurvivalGames.configManager.saveLobby(l);
			p.sendMessage(SurvivalGames.config.getPrefix() + "You have successfully created lobby, " + l.getName());
		}
		return true;
	}
	
	public String help(Player p)
	{
		return "/sg createlobby <lobby name> - Create a new game lobby";
	}
	
	public String permission()
	{
		return "survivalgames.createlobby";
	}
	
	public int minimumArgs()
	{
		return 1;
	}
}
