/*
 * Adds the player to the named lobby through its game manager. The lobby name is matched ignoring
 * case, and an unknown name gets an error message.
 */
package com.bravimex.SurvivalGames.Commands;

import com.bravimex.SurvivalGames.Objectes.Lobby;
import com.bravimex.SurvivalGames.PluginUtils;
import com.bravimex.SurvivalGames.SurvivalGames;

import org.bukkit.entity.Player;

public class join implements SGCommand
{
	public join() {}
	
	public boolean onCommand(Player p, String[] args)
	{
		Lobby a = PluginUtils.getLobbyByName(args[0]);
		if (a == null)
		{
			p.sendMessage(SurvivalGames.config.getPrefix() + "§cERROR, Could not recognize that lobby!");
			return true;
		}
		// All join rules are left to addPlayer.
		a.getGameManager().addPlayer(p);
		return true;
	}
	
	public String help(Player p)
	{
		return "/sg join <lobby> - Join a lobby!";
	}
	
	public String permission()
	{
		return "survivalgames.join";
	}
	
	public int minimumArgs()
	{
		return 1;
	}
}
