/*
 * Ends a lobby's countdown early by setting its time to "0:0" and refreshing the session's lobby
 * at once; an unknown lobby name gets only an error.
 */
package com.bravimex.SurvivalGames.command;

import com.bravimex.SurvivalGames.SurvivalGames;
import com.bravimex.SurvivalGames.GameUtils;
import com.bravimex.SurvivalGames.game.Arena;

import org.bukkit.entity.Player;

public final class ForceStartCommand implements SubCommand
{
    public final boolean execute(Player p, String[] args)
	{
		// args[0] must be present, and the name is resolved the same way as in the other lobby
		// commands.
		Arena game = GameUtils.findGameByName(args[0]);
		if (game == null){
		    p.sendMessage(SurvivalGames.settings.getPrefix() + "§cERROR, Could not recognize that lobby!");
		    return true;
		} 
		
		game.setTime("0:0");
		// The lobby is updated at once so players see the new time.
		game.getSession().updateLobby();
		return false;
	}
	
	public final String getUsage()
	{
		return "/sg forcestart <lobby> - Force start the lobby (the lobby time)";
	}

	public final String getPermission()
	{
		return "survivalgames.forcestart";
	}
	    @Override
                public final int getArgCount()
	{
		return 1;
	}
}
