/*
 * Records the player's current location as a numbered spawn of a named map, then saves the map and
 * reports the number used.
 */
package com.bravimex.SurvivalGames.Commands;

import com.bravimex.SurvivalGames.Objectes.Map;
import com.bravimex.SurvivalGames.PluginUtils;
import com.bravimex.SurvivalGames.SurvivalGames;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class setSpawn implements SGCommand
{
	public boolean onCommand(Player p, String[] args)
	{
		final Map m = PluginUtils.getMapByName(args[0]);
		
		if(m == null)
		{
			p.sendMessage(SurvivalGames.config.getPrefix() + "§cERROR, Could not recognize this map!");
			return true;
		}
		
		// The default ID is the spawn count plus one, so three spawns give ID 4. A second argument
		// overrides the default, and a non-numeric one sends the help text and stores nothing.
		int spawnID = m.getSpawns().size() + 1;
		if(args.length > 1)
		{
			try
			{
				spawnID = Integer.parseInt(args[1]);
			}
			catch(NumberFormatException e)
			{
				p.sendMessage(help(p));
				return true;
			}
		}
		
		HashMap<Integer, Location> temp = m.getSpawns();
		// An ID that already exists has its location replaced rather than added.
		temp.put(spawnID, p.getLocation());
		m.setSpawns(temp);
		
		p.sendMessage(SurvivalGames.config.getPrefix() + "Spawn " + spawnID + " was successfully set");
		
		SurvivalGames.configManager.saveMap(m);

		return true;
	}
	
	public String help(Player p)
	{
		return "/sg setspawn <map> <nummber> - Add a spawnpoint to a map";
	}
	
	public String permission()
	{
		return "survivalgames.setspawn";
	}
	
	public int minimumArgs()
	{
		return 1;
	}

}
