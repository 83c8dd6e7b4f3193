/*
 * Joins a player to a lobby by name: the lobby is looked up from the one argument, and if found
 * the player is passed to its game session, else an error is sent.
 */
package com.bravimex.SurvivalGames.command;

import com.bravimex.SurvivalGames.SurvivalGames;
import com.bravimex.SurvivalGames.GameUtils;
import com.bravimex.SurvivalGames.game.Arena;

import org.bukkit.entity.Player;

public final class JoinCommand implements SubCommand
{
    public final boolean execute(Player joiner, String[] args)
	{
		// args[0] is the lobby name.
		Arena game = GameUtils.findGameByName(args[0]);
		if (game == null){
		    	joiner.sendMessage(SurvivalGames.settings.getPrefix() + "§cERROR, Could not recognize that lobby!");
		    	return true;
		} 
		
		// Joining is handled through the lobby's game session.
		game.getSession().joinLobby(joiner);
		// True is returned whatever the session does with the join.
		return true;
	}
	
	public final String getUsage()
	{
		return "/sg join <lobby> - Join a lobby!";
	}

	
	public final String getPermission()
	{
		return "survivalgames.join";
	}
	    @Override
                public final int getArgCount()
	{
		return 1;
	}
}
