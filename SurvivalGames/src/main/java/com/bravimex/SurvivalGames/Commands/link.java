/*
 * Links a named map to a named lobby. The lobby's name is recorded on the map, and the map's name
 * is added to the lobby's connected maps. Both objects are then saved through the config manager.
 * A map that already has a lobby link is left unchanged, and the player is pointed to the
 * removelink command instead.
 */
package com.bravimex.SurvivalGames.Commands;

import com.bravimex.SurvivalGames.Objectes.Lobby;
import com.bravimex.SurvivalGames.Objectes.Map;
import com.bravimex.SurvivalGames.PluginUtils;
import com.bravimex.SurvivalGames.SurvivalGames;

import org.bukkit.entity.Player;

public class link implements SGCommand
{
	public boolean onCommand(Player p, String[] args)
	{
		// Both args[0] and args[1] are read directly, so at least two arguments must be present.
		final com.bravimex.SurvivalGames.Objectes.Map m = PluginUtils.getMapByName(args[0]);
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
		
		// Only an unlinked map is linked, so moving a map to another lobby needs a removelink
		// first.
		if(m.getLinkedUpToLobby() == null)
		{
			m.setLinkedUpToLobby(l.getName());
			l.connectedMaps.add(m.getName());
			// Both sides are saved because the link is stored on the lobby and on the map.
			SurvivalGames.configManager.saveLobby(l);
			SurvivalGames.configManager.saveMap(m);
			p.sendMessage(SurvivalGames.config.getPrefix() + "You have linked the map " + m.getName() + " and the lobby " + l.getName() + " together!" );
		}
		else
		{
			p.sendMessage(SurvivalGames.config.getPrefix() + "The map is already linked to the lobby " + m.getLinkedUpToLobby());
			p.sendMessage(SurvivalGames.config.getPrefix() + "Use /sg removelink " + m.getName() + " " + m.getLinkedUpToLobby() + " to remove the link between the map and the lobby");
		}
		return true;
	}

	public String help(Player p)
	{
		return "/sg link <map> <lobby> - Link a map to a lobby. THIS IS REQUIRED!";
	}

	public String permission()
	{
		return "survivalgames.link";
	}

	public int minimumArgs()
	{
		return 2;
	}

}
