/*
 * Runs the in-game clock, which is kept as "minutes:seconds" text on the lobby's map. Each run
 * advances that stored time and then reads it back. It announces to the lobby at the whole minutes
 * 20, 15, 10, 5 and 3, and at each of the last ten seconds. At 0:0 it calls startDeathmatch on the
 * session. It also shows the minutes on the map's clock and, with random lightning enabled,
 * sometimes strikes a lightning effect at every alive tribute.
 */
package com.bravimex.SurvivalGames;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

final class GameTimerTask extends BukkitRunnable {
private GameSession game;
    
    GameTimerTask(GameSession game) {
	    this.game = game;
    }
    	    
    public final void run()
    {
    	   // Advances the stored game time and writes the result back, so the split below reads
    	   // the updated value.
    	   String reSet = PluginUtils.coundtdown(this.game.lobby.arenaMap.getGameTime());
    	   this.game.lobby.arenaMap.setGameTime(reSet);
    	   
        // split[0] holds the minutes and split[1] the seconds, so "5:0" gives minute 5 and second
        // 0.
        String[] split = this.game.lobby.arenaMap.getGameTime().split("\\:");
 	  // With deathmatch enabled the messages name the deathmatch; otherwise they name the game's
 	  // end. Both branches call startDeathmatch at 0:0.
 	  if(SurvivalGames.settings.isDeathmatchEnabled()){
 		 // A marked minute with nonzero seconds, such as 10:30, matches here and does nothing, so
 		 // the else-if branches below never see it.
 		 if(Integer.parseInt(split[0]) == 10 || Integer.parseInt(split[0]) == 5 || Integer.parseInt(split[0]) == 3 || Integer.parseInt(split[0]) == 20 || Integer.parseInt(split[0]) == 15) {
         if(Integer.parseInt(split[1]) == 0)
         {
             this.game.lobby.broadcast("Deathmatch start in " + Integer.parseInt(split[0]) + " minutes");
 			this.game.lobby.broadcast(this.game.lobby.alivePlayers.size() + " tributes remain");
         }
 	  }
 		 else if(Integer.parseInt(split[0]) == 0 && Integer.parseInt(split[1]) < 11 && Integer.parseInt(split[1]) > 0)
 	    {
 			this.game.lobby.broadcast("Deathmatch start in " + Integer.parseInt(split[1]) + " seconds");
 	    }
 		 else if(Integer.parseInt(split[1]) == 0 && Integer.parseInt(split[0]) == 0) {
 			 this.game.startDeathmatch();
 		 }
 	  }
        else {
        	if(Integer.parseInt(split[0]) == 10 || Integer.parseInt(split[0]) == 5 || Integer.parseInt(split[0]) == 3 || Integer.parseInt(split[0]) == 20 || Integer.parseInt(split[0]) == 15) {
            if(Integer.parseInt(split[1]) == 0)
            {
                this.game.lobby.broadcast("The game ends in " + Integer.parseInt(split[0]) + " minutes");
    			this.game.lobby.broadcast(this.game.lobby.alivePlayers.size() + " tributes remain");
            }
        }
		 else if(Integer.parseInt(split[0]) == 0 && Integer.parseInt(split[1]) < 11 && Integer.parseInt(split[1]) > 0)
	    {
			this.game.lobby.broadcast("The game ends in " + Integer.parseInt(split[1]) + " seconds");
	    }
		 else if(Integer.parseInt(split[1]) == 0 && Integer.parseInt(split[0]) == 0) {
			 this.game.startDeathmatch();
		 }
 	  }
 	  // Shows the remaining minutes on the map's clock when it has one.
 	  if(this.game.lobby.arenaMap.getClock() != null)
 		  this.game.lobby.arenaMap.getClock().setLevel(Integer.parseInt(split[0]));
	 	
	 	// Occasional lightning effects on the remaining tributes once few are left
	 	if(SurvivalGames.settings.isRandomLightningEnabled()) {
	      // size < threshold + 1 means size <= threshold: with a threshold of 3, effects can fire
	      // while 3, 2 or 1 tributes remain.
	      if(this.game.lobby.alivePlayers.size() < SurvivalGames.settings.getLightningPlayerThreshold() + 1) {
	    	int randomNum = GameSession.randomInt(0, 50);
	    	if(randomNum == 5) {
		    	for (String name : this.game.lobby.alivePlayers) {
		    		// Players are looked up by the stored name on each strike.
		    		Player p = Bukkit.getPlayer(name);
		    		p.getWorld().strikeLightningEffect(p.getLocation());		    		
		    	}
	   	     }
	    }
	  }
    }
}
