/*
 * Links a map to a lobby by their names: the map records the lobby's name and the lobby adds the
 * map's name to its connected maps. A map that already has a linked lobby is left unchanged, and
 * the player is shown that lobby and the removelink command to use.
 */
package com.bravimex.SurvivalGames.command;

import com.bravimex.SurvivalGames.SurvivalGames;
import com.bravimex.SurvivalGames.GameUtils;
import com.bravimex.SurvivalGames.game.Arena;
import com.bravimex.SurvivalGames.game.ArenaMap;

import org.bukkit.entity.Player;

public final class LinkCommand  implements SubCommand
{
    public final boolean execute(Player s, String[] args)
	{	
        // args[0] is the map and args[1] is the lobby.
        ArenaMap map = GameUtils.findMapByName(args[0]);
        Arena game =  GameUtils.findGameByName(args[1]);
        
        // Both lookups run before either check, so an unknown map is reported first even when the
        // lobby is also unknown.
        if (map == null)
        {
        	s.sendMessage(SurvivalGames.settings.getPrefix() + "Can not recognize that map");
        	return true;
        }
        
        if (game == null)
        {
        	s.sendMessage(SurvivalGames.settings.getPrefix() + "Can not recognize that lobby");
        	return true;
        }
        
        // A map links to one lobby only, the one its linked lobby names.
        if (map.getLinkedLobby() == null)
        {
        	// The found lobby's own name is stored, not the typed argument.
        	map.setLinkedLobby(game.getName());
        	// Both sides record the link, and both are saved.
        	game.connectedMaps.add(map.getName());
        	
        	SurvivalGames.mapDataStore.saveLobby(game);
        	SurvivalGames.mapDataStore.saveArena(map);
        	
        	s.sendMessage(SurvivalGames.settings.getPrefix() + "You have linked the map " + map.getName() + " and the lobby " + game.getName() + " together!");
        } else {
        	// This branch is also taken when the map is already linked to this same lobby.
        	s.sendMessage(SurvivalGames.settings.getPrefix() + "The map is already linked to the lobby " + map.getLinkedLobby());
        	s.sendMessage(SurvivalGames.settings.getPrefix() + "Use /sg removelink " + map.getName() + " " + map.getLinkedLobby() + " to remove the link between the map and the lobby");
        }
              
		return true;
	}
	
	public final String getUsage()
	{
		return "/sg link <map> <lobby> - Link a map to a lobby. THIS IS REQUIRED!";
	}
	
	public final String getPermission()
	{
		return "survivalgames.link";
	}
	
	@Override
	public final int getArgCount() {return 2;}
}
