/*
 * Saves the player's current location as the fallback location through the config manager. It
 * takes no arguments and sends no confirmation message.
 */
package com.bravimex.SurvivalGames.Commands;

import com.bravimex.SurvivalGames.SurvivalGames;

import org.bukkit.entity.Player;

public class setFallbackLocation implements SGCommand
{
	public boolean onCommand(Player p, String[] args)
	{
		SurvivalGames.configManager.saveFallbackLocation(p.getLocation());
		
		return true;
	}

	public String help(Player p)
	{
		return "/sg setfallbackLocation - Set the fallback location you get to when the game is over";
	}

	public String permission()
	{
		return "survivalgames.setfallbackLocation";
	}

	public int minimumArgs()
	{
		return 0;
	}

}
