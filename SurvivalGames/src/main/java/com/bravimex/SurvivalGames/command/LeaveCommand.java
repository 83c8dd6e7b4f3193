/*
 * Takes the commander out of their lobby or game. If the lobby has no map or the map isn't loaded,
 * the player's saved inventory, armor and experience from arenaPlayers go back through
 * restorePlayer. With a loaded map, the session's handleQuit runs instead. A player found in no
 * game is told they aren't playing.
 */
package com.bravimex.SurvivalGames.command;

import com.bravimex.SurvivalGames.SurvivalGames;
import com.bravimex.SurvivalGames.GameUtils;
import com.bravimex.SurvivalGames.game.Arena;
import com.bravimex.SurvivalGames.Objectes.GamePlayer;

import org.bukkit.entity.Player;

public final class LeaveCommand implements SubCommand
{    
	    @Override
                public final boolean execute(Player player, String[] args)
	{
	    Arena arena;
	    if ((arena = GameUtils.findGameOfPlayer(player.getName())) == null)
	    {
	    	player.sendMessage(SurvivalGames.settings.getPrefix() + "You aren't playing!");
	    	return true;
	    }
	    
	    if (arena.arenaMap == null)
	    {
	    	// Without saved data in arenaPlayers the command returns quietly, and the "You left
	    	// the game!" message is not sent.
	    	if (!(SurvivalGames.arenaPlayers.containsKey(player.getName()))){return true;}
        	GamePlayer pData = SurvivalGames.arenaPlayers.get(player.getName());
        	arena.getSession().restorePlayer(player, pData.getInventoryItems(), pData.getArmorContents(), pData.getXp(), pData.getXpLevel(), false);
	    } else if (!arena.arenaMap.isLoaded()){ 
	    	// Same restore path as the no-map case, used while the assigned map isn't loaded.
	    	if (!(SurvivalGames.arenaPlayers.containsKey(player.getName()))){return true;}
		    	GamePlayer pData = SurvivalGames.arenaPlayers.get(player.getName());
		    	arena.getSession().restorePlayer(player, pData.getInventoryItems(), pData.getArmorContents(), pData.getXp(), pData.getXpLevel(), false);
	    }else {
	    	// With the map loaded, handleQuit does the exit; the null arguments and true flag are
	    	// passed on as given.
	    	arena.getSession().handleQuit(player, null, true, null);		    	
	    }
	    player.sendMessage(SurvivalGames.settings.getPrefix() + "You left the game!");
	    return true;
	}
	
	    @Override
                public final String getUsage()
	{
		return "/sg leave - Leave the current game or lobby you are in";
	}
	
	    @Override
                public final String getPermission()
	{
		return "survivalgames.leave";
	}
	    @Override
                public final int getArgCount()
	{
		return 0;
	}
}
