/*
 * Gives the commander a coal block named SG-Clock whose lore holds the map's name, so it serves as
 * that map's clock item. An unknown map name returns quietly and gives nothing.
 */
package com.bravimex.SurvivalGames.command;

import com.bravimex.SurvivalGames.GameUtils;
import com.bravimex.SurvivalGames.game.ArenaMap;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class MapClockCommand  implements SubCommand
{    
	    @Override
                public final boolean execute(Player p, String[] args)
	{
		
		ArenaMap map = GameUtils.findMapByName(args[0]);
		if (map == null){return true;}
		
		ItemStack mapClock = new ItemStack(Material.COAL_BLOCK);
		ItemMeta imc = mapClock.getItemMeta();
		imc.setDisplayName(ChatColor.GREEN + "SG-Clock");
		// The map's name is the only lore line, and it is what ties this item to the map.
		imc.setLore(Arrays.asList(map.getName()));
	    mapClock.setItemMeta(imc);
	    
	    p.getInventory().addItem(new ItemStack[] { mapClock });
	    return true;		
	}
	
	    @Override
                public final String getUsage()
	{
		return "/sg clock <map> - Create a new map clock";
	}

	    @Override
                public final String getPermission()
	{
		return "survivalgames.mapclock";
	}
	
	    @Override
                public final int getArgCount()
	{
		return 1;
	}
}
