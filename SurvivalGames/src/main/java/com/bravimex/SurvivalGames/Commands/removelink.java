/*
 * Undoes a link made by the link command. It clears the lobby name stored on the map, drops the
 * map from the lobby's connected maps and saves both objects. The command refuses when either name
 * is unknown or when the map is not linked to that exact lobby.
 */
package com.bravimex.SurvivalGames.Commands;

import com.bravimex.SurvivalGames.Objectes.Lobby;
import com.bravimex.SurvivalGames.Objectes.Map;
import com.bravimex.SurvivalGames.PluginUtils;
import com.bravimex.SurvivalGames.SurvivalGames;

import org.bukkit.entity.Player;

public class removelink implements SGCommand
{
	public boolean onCommand(Player p, String[] args)
	{
		Map m = PluginUtils.getMapByName(args[0]);
		com.bravimex.SurvivalGames.Objectes.Lobby l = PluginUtils.getLobbyByName(args[1]);
		
		if(m == null)
		{
			p.sendMessage(SurvivalGames.config.getPrefix() + "Can not recognize that map");
			return true;
		}
		
		
		if(l == null)
		{
			p.sendMessage(SurvivalGames.config.getPrefix() + "Can not recognize that lobby");
			return true;
		}
		
		// The stored link is compared to the lobby's name ignoring case, so a stored "Arena"
		// matches a lobby named "arena".
		if(m.getLinkedUpToLobby() == null || !m.getLinkedUpToLobby().equalsIgnoreCase(l.getName()))
		{
			p.sendMessage(SurvivalGames.config.getPrefix() + "The map is not linked to the lobby!");
			return true;
		}
	
			 m.setLinkedUpToLobby(null);
			 // The contains check limits the removal to lobbies that actually list the map's name.
			 if(l.getConnectedMaps().contains(m.getName()))
			 {
				 l.connectedMaps.remove(m.getName());
			 }
			SurvivalGames.configManager.saveLobby(l);
			SurvivalGames.configManager.saveMap(m);
			p.sendMessage(SurvivalGames.config.getPrefix() + "You have sucessfully removed the links between the map and the lobby!x");
	
		return false;
	}

	public String help(Player p)
	{
		return "/sg removelink <map> <lobby> - Remove the link between a map and a lobby";
	}

	public String permission()
	{
		return "survivalgames.removelink";
	}

	public int minimumArgs()
	{
		return 2;
	}	

}
