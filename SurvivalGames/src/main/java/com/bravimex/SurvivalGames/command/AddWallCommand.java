/*
 * Starts sign-wall setup for a named lobby. It gives the commander an iron axe named as the sign
 * wall selector. It records the lobby under the commander's name in arenaWallEditors. It clears
 * the lobby's signs, and the commander is then asked to select two points.
 */
package com.bravimex.SurvivalGames.command;

import com.bravimex.SurvivalGames.SurvivalGames;
import com.bravimex.SurvivalGames.GameUtils;
import com.bravimex.SurvivalGames.game.Arena;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class AddWallCommand  implements SubCommand
{   
    @Override
                public final boolean execute(Player commander, String[] args)
    {
        // Reads args[0] without checking its length, so the caller must supply at least one
        // argument; an unknown lobby stops here with an error and no tool.
        Arena game = GameUtils.findGameByName(args[0]);
    	if (game == null){
    	    commander.sendMessage(SurvivalGames.settings.getPrefix() + "§cERROR, Could not recognize that lobby!");
    	    return true;
    	} 
    	
        ItemStack arenaTool = new ItemStack(Material.IRON_AXE);
    	ItemMeta im = arenaTool.getItemMeta();
    	im.setDisplayName(ChatColor.GREEN + "Sign wall selector");
        arenaTool.setItemMeta(im);
        
        commander.getInventory().addItem(new ItemStack[] { arenaTool });
        // Keyed by player name, so a second call by the same player replaces the lobby being
        // edited.
        SurvivalGames.arenaWallEditors.put(commander.getName(), game);
        
        // The old signs are dropped before any new points are chosen, so the lobby has no wall
        // until new points are selected.
        game.signs = null;
        commander.sendMessage(SurvivalGames.settings.getPrefix() + "Please select two points with the selection item");
        return true;
    }

    @Override
                public final String getUsage()
    {
        return "/sg addwall <Lobby> - Setup a new lobby sign wall";
    }

    @Override
                public final String getPermission()
    {
        return "survivalgames.addwall";
    }
 
    @Override
                public final int getArgCount()
    {
        return 1;
    }
}
