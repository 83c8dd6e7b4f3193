/*
 * Begins map creation. A Map with the given name is placed in mapEditors under the player's name,
 * and the player gets a stick named Map Selector for picking two points. The map is not added to
 * loadedMaps here.
 */
package com.bravimex.SurvivalGames.Commands;

import com.bravimex.SurvivalGames.Objectes.Map;
import com.bravimex.SurvivalGames.SurvivalGames;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class createMap implements SGCommand
{
	public createMap() {}
	
	public boolean onCommand(Player p, String[] args)
	{
		// Exact-case key check, whereas getMapByName compares stored names ignoring case.
		if (SurvivalGames.loadedMaps.containsKey(args[0]))
		{
			p.sendMessage(SurvivalGames.config.getPrefix() + "§cThat map alredy exsist");
		}
		else
		{
			Map m = new Map();
			m.setName(args[0]);
			// Keyed by player name, so running createmap again replaces that player's pending map.
			SurvivalGames.mapEditors.put(p.getName(), m);
			ItemStack wand = new ItemStack(Material.STICK);
			ItemMeta im = wand.getItemMeta();
			im.setDisplayName(ChatColor.GREEN + "Map Selector");
			wand.setItemMeta(im);
			p.getInventory().addItem(new ItemStack[] { wand });
			p.sendMessage(SurvivalGames.config.getPrefix() + "Please select two points with the selection item");
		}
		return true;
	}
	
	public String help(Player p)
	{
		return "/sg createmap <map name> - Create a new map";
	}
	
	public String permission()
	{
		return "survivalgames.create";
	}
	
	public int minimumArgs()
	{
		return 1;
	}
}
