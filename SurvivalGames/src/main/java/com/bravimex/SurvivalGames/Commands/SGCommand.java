/*
 * Contract for /sg subcommands: handler, help line, permission node and minimum argument count.
 */
package com.bravimex.SurvivalGames.Commands;

import org.bukkit.entity.Player;

public abstract interface SGCommand
{
	public abstract boolean onCommand(Player p, String[] args);
	
	public abstract String help(Player p);
	
	public abstract String permission();
	
	public abstract int minimumArgs();
}
