/*
 * Sends the commander the keys of mapsByName as one comma-separated line after the prefix; with no
 * maps only the prefix goes out.
 */
package com.bravimex.SurvivalGames.command;

import com.bravimex.SurvivalGames.SurvivalGames;
import com.bravimex.SurvivalGames.game.ArenaMap;

import java.util.Map;

import org.bukkit.entity.Player;

public final class MapListCommand implements SubCommand
{    
	@Override
                public final boolean execute(Player p, String[] args)
	{
		String loadedMaps = "";
		for(Map.Entry<String, ArenaMap> lobbyName : SurvivalGames.mapsByName.entrySet())
	        {
	            // Empty only before the first key, so each later key gets a leading comma, as in
	            // "map1, map2".
	            if(loadedMaps != "")
	            {
	            	loadedMaps += ", ";
	            }
	        loadedMaps += lobbyName.getKey();
	        }
		p.sendMessage(SurvivalGames.settings.getPrefix() + loadedMaps);
		return true;
	}

	@Override
                public final String getUsage()
	{
		return "/sg maplist - Get a list of all loaded maps";
	}

	@Override
                public final String getPermission()
	{
		return "survivalgames.maplist";
	}
    @Override
                public final int getArgCount()
	{
		return 0;
	}
}
