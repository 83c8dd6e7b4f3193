/*
 * Replies with the names of all loaded maps as one comma-separated line after the configured
 * prefix.
 */
package com.bravimex.SurvivalGames.Commands;

import com.bravimex.SurvivalGames.SurvivalGames;

import java.util.Map;

import org.bukkit.entity.Player;

public class maplist implements SGCommand
{
	public boolean onCommand(Player p, String[] args)
	{
		String list = "";
		for(Map.Entry<String, com.bravimex.SurvivalGames.Objectes.Map> e : SurvivalGames.loadedMaps.entrySet())
		{
			// Only names after the first get a leading ", ", so two maps x and y give "x, y", and
			// no maps give only the prefix.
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
		return "/sg maplist - Get a list of all loaded maps";
	}

	public String permission()
	{
		return "survivalgames.maplist";
	}

	public int minimumArgs()
	{
		return 0;
	}

}
