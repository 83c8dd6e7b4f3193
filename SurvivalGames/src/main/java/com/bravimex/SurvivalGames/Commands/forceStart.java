/*
 * Forces a lobby to start by zeroing its warm-up time and running the countdown step at once.
 */
package com.bravimex.SurvivalGames.Commands;

import com.bravimex.SurvivalGames.Objectes.Lobby;
import com.bravimex.SurvivalGames.PluginUtils;
import com.bravimex.SurvivalGames.SurvivalGames;

import org.bukkit.entity.Player;

public class forceStart implements SGCommand
{
	public forceStart() {}
	
	public boolean onCommand(Player p, String[] args)
	{
		Lobby l = PluginUtils.getLobbyByName(args[0]);
		if (l == null)
		{
			p.sendMessage(SurvivalGames.config.getPrefix() + "§cERROR, Could not recognize that lobby!");
			return true;
		}
		// Uses the minute:second form that PluginUtils.coundtdown splits; both parts zero means no
		// time remains.
		l.setWarmUpTime("0:0");
		l.getGameManager().warmUpCountdown();
		// The dispatcher ignores this return value.
		return false;
	}
	
	public String help(Player p)
	{
		return "/sg forcestart <lobby> - Force start the lobby (the lobby time)";
	}
	
	public String permission()
	{
		return "survivalgames.forcestart";
	}
	
	public int minimumArgs()
	{
		return 1;
	}
}
