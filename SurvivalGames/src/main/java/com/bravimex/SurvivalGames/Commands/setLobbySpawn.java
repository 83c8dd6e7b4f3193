/*
 * Sets a named lobby's spawn to the player's current location and saves the lobby. An unknown
 * lobby name gets an error message and changes nothing.
 */
package com.bravimex.SurvivalGames.Commands;

import com.bravimex.SurvivalGames.Objectes.Lobby;
import com.bravimex.SurvivalGames.PluginUtils;
import com.bravimex.SurvivalGames.SurvivalGames;

import org.bukkit.entity.Player;

public class setLobbySpawn implements SGCommand
{
	public boolean onCommand(Player p, String[] args)
	{
		com.bravimex.SurvivalGames.Objectes.Lobby l = PluginUtils.getLobbyByName(args[0]);
		
		if(l == null)
		{
			p.sendMessage(SurvivalGames.config.getPrefix() + "§cERROR, Could not recognize that lobby!");
			return true;
		}
		
		// On success no confirmation is sent; the location is only stored and saved.
		l.setSpawn(p.getLocation());
		SurvivalGames.configManager.saveLobby(l);

		return true;
	}
	
	public String help(Player p)
	{
		return "/sg setlobbyspawn <lobby> - Set spawnpoint to a lobby";
	}
	
	public String permission()
	{
		return "survivalgames.setlobby";
	}
	
	public int minimumArgs()
	{
		return 1;
	}

}
