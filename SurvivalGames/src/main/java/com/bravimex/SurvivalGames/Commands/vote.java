/*
 * Lets a player in a game vote for one of the maps connected to their lobby. With no argument, it
 * lists those maps with their vote counts instead. Votes are taken only while the lobby has no map
 * set, and each GamePlayer votes once, tracked by its voted flag.
 */
package com.bravimex.SurvivalGames.Commands;

import com.bravimex.SurvivalGames.Objectes.GamePlayer;
import com.bravimex.SurvivalGames.Objectes.Lobby;
import com.bravimex.SurvivalGames.Objectes.Map;
import com.bravimex.SurvivalGames.PluginUtils;
import com.bravimex.SurvivalGames.SurvivalGames;

import org.bukkit.entity.Player;

public class vote implements SGCommand
{

	public boolean onCommand(Player p, String[] args)
	{
		if(!SurvivalGames.GamePlayers.containsKey(p.getName()))
		{
			p.sendMessage(SurvivalGames.config.getPrefix() + "§cYou aren't playing!" ); 
			return true;
		}	
		
		GamePlayer gp = SurvivalGames.GamePlayers.get(p.getName());
		// The voted check runs before the phase check, so a player who has already voted gets this
		// message even with no argument.
		if(gp.isVoted())
		{
			p.sendMessage(SurvivalGames.config.getPrefix() + "You have alredy voted!"); 
			return true;
		}
		
		Lobby l = PluginUtils.getLobbyByPlayer(p.getName());
		if(l == null)
		{
			return true;
		}
		
		// Once the lobby has a map, voting is over: a bare /sg vote returns silently, while a vote
		// with an ID gets the error.
		if(l.getMap() != null)
		{
			if(args.length > 0)
			{
				p.sendMessage(SurvivalGames.config.getPrefix() + "§cYou can only vote in the voting phase of the game!");
			}
			return true;
		}
		
		
		if(args.length == 0)
		{
			if(!SurvivalGames.GamePlayers.containsKey(p.getName()))
			{
				return true;
			}
			p.sendMessage("§7§m----------------§r§3 Maps §7§m----------------");
			int x =1;
			// Maps are numbered from 1 in connected-map order, and these numbers are the IDs a
			// vote accepts.
			for(String s : l.getConnectedMaps())
			{
				int votes = l.getVotes(s);
				
			p.sendMessage("§7 -" + x + " §7" + s + " §b(" + votes + " votes)");
			x++;
			}
			
			return true;
		}
		if(l.getMap() != null)
		{
			p.sendMessage(SurvivalGames.config.getPrefix() + "§cYou can only vote in the voting phase of the game!");
			return true;
		}
		
		// A vote that is not a number counts as an invalid ID.
		int id = 0;
		try
		{
			id = Integer.parseInt(args[0]);
		}
		catch(NumberFormatException e)
		{
		}
		// With maps a, b and c, /sg vote 2 picks index 1, which is map b. IDs 0 and 4 fall outside
		// 1 to 3 and are rejected.
		if(id <= l.getConnectedMaps().size() && id > 0)
		{
			String VotedMap = l.getConnectedMaps().get(id - 1);
			Map m = PluginUtils.getMapByName(VotedMap);
			l.addVote(m);
			gp.setVoted(true);
			
			if(!SurvivalGames.GamePlayers.containsKey(p.getName()))
			{
				return true;
			}
			p.sendMessage("§7§m----------------§r§3 Maps §7§m----------------");
			int x =1;
			for(String s : l.getConnectedMaps())
			{
				int votes = l.getVotes(s);
				
			p.sendMessage("§7 - §7" + x + " " + s + " §b(" + votes + " votes)");
			x++;
			}
		}
		else
		{
			p.sendMessage(SurvivalGames.config.getPrefix() + "§cThis isn't a valid vote ID!");
		}
		

				return true;
	}

	public String help(Player p)
	{
		return "/sg vote <map number> - Type /sg vote for a list of maps";
	}

	public String permission()
	{
		return "survivalgames.vote";
	}

	public int minimumArgs()
	{
		return 0;
	}

}
