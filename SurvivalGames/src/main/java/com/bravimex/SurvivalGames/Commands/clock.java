/*
 * Gives the player a coal block named SG-Clock whose single lore line holds the map's stored name,
 * tying the item to that map.
 */
package com.bravimex.SurvivalGames.Commands;

import com.bravimex.SurvivalGames.Objectes.Map;
import com.bravimex.SurvivalGames.PluginUtils;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class clock implements SGCommand
{
	public clock() {}
	
	public boolean onCommand(Player p, String[] args)
	{
		Map m = PluginUtils.getMapByName(args[0]);
		// An unknown map ends the command with no message to the player.
		if (m == null)
		{
			return true;
		}
		ItemStack is = new ItemStack(Material.COAL_BLOCK);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName("§aSG-Clock");
		// Uses m.getName() rather than the typed text, so typing 'arena' for map 'Arena' stores
		// 'Arena'.
		im.setLore(Arrays.asList(new String[] { m.getName() }));
		is.setItemMeta(im);
		p.getInventory().addItem(new ItemStack[] { is });
		return true;
	}
	
	public String help(Player p)
	{
		return "/sg clock <map> - Create a new map clock";
	}
	
	public String permission()
	{
		return "survivalgames.mapclock";
	}
	
	public int minimumArgs()
	{
		return 1;
	}
}
