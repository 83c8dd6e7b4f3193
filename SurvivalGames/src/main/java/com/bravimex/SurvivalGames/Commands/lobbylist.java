/*
 * Replies with the names of all loaded lobbies as one comma-separated line after the configured
 * prefix.
 */
package com.bravimex.SurvivalGames.Commands;

import com.bravimex.SurvivalGames.Objectes.Lobby;
import com.bravimex.SurvivalGames.SurvivalGames;

import java.util.Map;

import org.bukkit.entity.Player;

public class lobbylist implements SGCommand
{
	public boolean onCommand(Player p, String[] args)
	{
		String list = "";
		for(Map.Entry<String, Lobby> e : SurvivalGames.loadedLobbies.entrySet())
		{
			// A separator goes before every name but the first, so lobbies a, b and c give "a, b,
			// c", and no lobbies give only the prefix.
			if(list != "")
			{
				list += ", ";
			}
			list += e.getKey();
		}
		p.sendMessage(SurvivalGames.config.getPrefix() + list);
		return true;
	}

	public String help(Player p)
	{
		return "/sg lobbylist - List all the loaded lobbies";
	}

	public String permission()
	{
		return "survivalgames.lobbylist";
	}

	public int minimumArgs()
	{
		return 0;
	}

}
