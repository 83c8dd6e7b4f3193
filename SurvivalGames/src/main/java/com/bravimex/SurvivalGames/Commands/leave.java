/*
 * Takes the player out of their lobby in a way that depends on the lobby's state. If no map is
 * chosen, or the map is not in use, removePlayerFromPlugin removes the player and receives the
 * inventory, armor and experience saved in their GamePlayer. While the map is in use, leaving goes
 * through killPlayer instead.
 */
package com.bravimex.SurvivalGames.Commands;

import com.bravimex.SurvivalGames.Objectes.GamePlayer;
import com.bravimex.SurvivalGames.Objectes.Lobby;
import com.bravimex.SurvivalGames.PluginUtils;
import com.bravimex.SurvivalGames.SurvivalGames;

import org.bukkit.entity.Player;

public class leave implements SGCommand
{
	public leave() {}
	
	public boolean onCommand(Player p, String[] args)
	{
		Lobby l = PluginUtils.getLobbyByPlayer(p.getName());
		if (l == null)
		{
			p.sendMessage(SurvivalGames.config.getPrefix() + "You aren't playing!");
			return true;
		}
		if (l.getMap() == null)
		{
			// Without a GamePlayer there is nothing to restore, so the command returns without the
			// 'You left' message.
			if (!SurvivalGames.GamePlayers.containsKey(p.getName())) {
				return true;
			}
			GamePlayer gp = SurvivalGames.GamePlayers.get(p.getName());
			l.getGameManager().removePlayerFromPlugin(p, gp.getInventoryItems(), 
				gp.getArmorContents(), gp.getXp(), gp.getXpLevel(), false);
		}
		else if (l.getMap().isInUse())
		{
			l.getGameManager().killPlayer(p, null, null, true, null);
		}
		else
		{
			if (!SurvivalGames.GamePlayers.containsKey(p.getName())) {
				return true;
			}
			GamePlayer gp = SurvivalGames.GamePlayers.get(p.getName());
			l.getGameManager().removePlayerFromPlugin(p, gp.getInventoryItems(), 
				gp.getArmorContents(), gp.getXp(), gp.getXpLevel(), false);
		}
		p.sendMessage(SurvivalGames.config.getPrefix() + "You left the game!");
		return true;
	}
	
	public String help(Player p)
	{
		return "/sg leave - Leave the current game or lobby you are in";
	}
	
	public String permission()
	{
		return "survivalgames.leave";
	}
	
	public int minimumArgs()
	{
		// Zero, because the lobby comes from the player's own entry rather than an argument.
		return 0;
	}
}
