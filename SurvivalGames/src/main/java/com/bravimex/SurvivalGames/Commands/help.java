/*
 * Prints a header, then the help line of every registered command whose help is non-null and whose
 * permission the player holds. args is ignored, so callers pass null.
 */
package com.bravimex.SurvivalGames.Commands;

import com.bravimex.SurvivalGames.SurvivalGames;

import java.util.Map;

import org.bukkit.entity.Player;

public class help
{
	public help() {}
	
	public static boolean onCommand(Player p, String[] args)
	{
		p.sendMessage("§7§m--------------------§r§3 Help §7§m--------------------");
		for (Map.Entry<String, SGCommand> e : SurvivalGames.commands.entrySet()) {
			if (e.getValue().help(p) != null) {
				if (p.hasPermission(e.getValue().permission())) {
					p.sendMessage("§7" + e.getValue().help(p));
				}
			}
		}
		return true;
	}
}
