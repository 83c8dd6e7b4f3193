/*
 * Begins creating a map. If mapsByName has no map of that name, a new ArenaMap with the name is
 * held in arenaMapEditors under the commander's name. The commander then gets a stick named as the
 * map selector, for picking two points.
 */
package com.bravimex.SurvivalGames.command;

import com.bravimex.SurvivalGames.SurvivalGames;
import com.bravimex.SurvivalGames.game.ArenaMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class CreateMapCommand  implements SubCommand
{
    public final boolean execute(Player commander, String[] args)
	{
		// The lookup uses the exact key, so names differing only in letter case pass this check.
		if (SurvivalGames.mapsByName.containsKey(args[0]))
		{
			commander.sendMessage(SurvivalGames.settings.getPrefix() + "§cThat map alredy exsist");
		} else {
			ArenaMap arena = new ArenaMap();
			arena.setName(args[0]);		
			// The map isn't added to mapsByName here; it is held only in the editor entry, and the
			// same player's next call replaces it.
			SurvivalGames.arenaMapEditors.put(commander.getName(), arena);

			ItemStack arenaTool = new ItemStack(Material.STICK);
        	ItemMeta im = arenaTool.getItemMeta();
        	im.setDisplayName(ChatColor.GREEN + "Map Selector");
            arenaTool.setItemMeta(im);
            
            commander.getInventory().addItem(new ItemStack[] { arenaTool });
			
			commander.sendMessage(SurvivalGames.settings.getPrefix() + "Please select two points with the selection item");
		}
		return true;
	}
	
	public final String getUsage()
	{
		return "/sg createmap <map name> - Create a new map";
	}

	public final String getPermission()
	{
		return "survivalgames.create";
	}
	
	@Override
	public final int getArgCount() {return 1; }
}
