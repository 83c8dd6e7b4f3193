/*
 * Stores the player's current location as a numbered deathmatch spawn of a named map, then saves
 * the map. The number comes from the optional second argument. Without it, the number is one past
 * the count of deathmatch spawns already set.
 */
package com.bravimex.SurvivalGames.Commands;

import com.bravimex.SurvivalGames.Objectes.Map;
import com.bravimex.SurvivalGames.PluginUtils;
import com.bravimex.SurvivalGames.SurvivalGames;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class setDeathMatchSpawn implements SGCommand
{
	public boolean onCommand(Player p, String[] args)
	{
		final Map m = PluginUtils.getMapByName(args[0]);
		
		if(m == null)
		{
			p.sendMessage(SurvivalGames.config.getPrefix() + "§cERROR, Could not recognize this map!");
			return true;
		}
		
		// With keys 1 and 5 already set, the size is 2, so the default ID is 3 and gaps fill
		// before higher numbers. A non-numeric second argument sends the help text and stores
		// nothing.
		int spawnID = m.getDeathmatchSpawns().size() + 1;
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
		
		HashMap<Integer, Location> temp = m.getDeathmatchSpawns();
		// Putting an ID that is already present replaces that spawn's location.
		temp.put(spawnID, p.getLocation());
		m.setDeathmatchSpawns(temp);
		
		p.sendMessage(SurvivalGames.config.getPrefix() + "Deathmacth spawn " + spawnID + " was successfully set");
		
		SurvivalGames.configManager.saveMap(m);

		return true;
	}
	
	public String help(Player p)
	{
		return "/sg setdeathmacthspawn <map> <nummber> - Add a deathmatch spawnpoint to a map";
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
