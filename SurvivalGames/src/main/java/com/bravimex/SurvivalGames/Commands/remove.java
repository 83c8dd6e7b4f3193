/*
 * Handles the remove command by returning true and nothing more, and its help text is null.
 */
package com.bravimex.SurvivalGames.Commands;

import org.bukkit.entity.Player;

public class remove implements SGCommand
{

	public boolean onCommand(Player p, String[] args)
	{
		return true;
	}

	public String help(Player p)
	{
		return null;
	}

	public String permission()
	{
		return "survivalgames.remove";
	}

	public int minimumArgs()
	{
		return 0;
	}

}
