package com.bravimex.SurvivalGames.command;

import com.bravimex.SurvivalGames.SurvivalGames;
import com.bravimex.SurvivalGames.game.Arena;

import java.util.Map;

import org.bukkit.entity.Player;

/**
 * Sends the commander the names of all lobbies in gamesByName as one comma-separated line after
 * the prefix; with no lobbies only the prefix is sent.
 */
public final class LobbyListCommand implements SubCommand
{
    public final boolean execute(Player p, String[] args)
	{
		String loadedLobbies = "";
		for(Map.Entry<String, Arena> lobbyName : SurvivalGames.gamesByName.entrySet())
	        {
	            // The string is empty only before the first name, so a comma goes before each
	            // later name, giving for example "a, b, c".
	            if(loadedLobbies != "")
	            {
	            	loadedLobbies += ", ";
	            }
	        loadedLobbies += lobbyName.getKey();
	        }
		p.sendMessage(SurvivalGames.settings.getPrefix() + loadedLobbies);
		return true;
	}
	
	public final String getUsage()
	{
		return "/sg lobbylist - List all the loaded lobbies";
	}

	public final String getPermission()
	{
		return "survivalgames.lobbylist";
	}
    @Override
                public final int getArgCount()
	{
		return 0;
	}
}
