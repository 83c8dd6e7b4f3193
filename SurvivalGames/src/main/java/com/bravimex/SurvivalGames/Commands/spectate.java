/*
 * Adds the player as a spectator to the game manager of a named lobby, handing over the player's
 * inventory contents, armor, experience and level.
 */
package com.bravimex.SurvivalGames.Commands;

import com.bravimex.SurvivalGames.Objectes.Lobby;
import com.bravimex.SurvivalGames.PluginUtils;
import com.bravimex.SurvivalGames.SurvivalGames;

import org.bukkit.entity.Player;

public class spectate implements SGCommand
{
	public boolean onCommand(Player p, String[] args)
	{
		com.bravimex.SurvivalGames.Objectes.Lobby l = PluginUtils.getLobbyByName(args[0]);
		
		if(l == null)
		{
			p.sendMessage(SurvivalGames.config.getPrefix() + "§cERROR, Could not recognize that lobby!");
			return true;
		}
		
		// Only a lobby name is looked up. The inventory, armor, experience and level are read at
		// this moment, before the game manager acts on the player.
		l.getGameManager().addSpectator(p, null, p.getInventory().getContents(), p.getInventory().getArmorContents(), p.getExp(), p.getLevel());

		return true;
	}
	
	public String help(Player p)
	{
		return "/sg spectate <lobby> or <map> - Spectate a map or a lobby";
	}
	
	public String permission()
	{
		return "survivalgames.spectate";
	}
	
	public int minimumArgs()
	{
		return 1;
	}

}
