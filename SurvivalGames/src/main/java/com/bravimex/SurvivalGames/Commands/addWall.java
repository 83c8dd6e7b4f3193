/*
 * Starts sign-wall setup for a lobby. The player gets an iron axe named as the selector and is
 * recorded in SurvivalGames.wallEditors against that lobby. The lobby's current sign wall is then
 * cleared, and the player is asked to pick two points with the axe.
 */
package com.bravimex.SurvivalGames.Commands;

import com.bravimex.SurvivalGames.Objectes.Lobby;
import com.bravimex.SurvivalGames.PluginUtils;
import com.bravimex.SurvivalGames.SurvivalGames;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class addWall implements SGCommand
{
	public addWall() {}
	
	public boolean onCommand(Player p, String[] args)
	{
		// args[0] exists because minimumArgs is 1 and the dispatcher checks it first; the lookup
		// ignores case.
		Lobby l = PluginUtils.getLobbyByName(args[0]);
		if (l == null)
		{
			p.sendMessage(SurvivalGames.config.getPrefix() + "§cERROR, Could not recognize that lobby!");
			return true;
		}
		ItemStack s = new ItemStack(Material.IRON_AXE);
		ItemMeta im = s.getItemMeta();
		im.setDisplayName("§aSign wall selector");
		s.setItemMeta(im);
		p.getInventory().addItem(new ItemStack[] { s });
		SurvivalGames.wallEditors.put(p.getName(), l);
		// The old wall is cleared at the start of setup, so the lobby has no sign wall until a new
		// one is set.
		l.setSignWall(null);
		p.sendMessage(SurvivalGames.config.getPrefix() + "Please select two points with the selection item");
		
		return true;
	}
	
	public String help(Player p)
	{
		return "/sg addwall <Lobby> - Setup a new lobby sign wall";
	}
	
	public String permission()
	{
		return "survivalgames.addwall";
	}
	
	public int minimumArgs()
	{
		return 1;
	}
}
