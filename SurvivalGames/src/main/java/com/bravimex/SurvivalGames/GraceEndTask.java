/*
 * Ends the grace period: it registers the lobby again under its name in gamesByName, tells the
 * lobby that grace is over, and sets the lobby's state to INGAME.
 */
package com.bravimex.SurvivalGames;

import com.bravimex.SurvivalGames.game.GameState;

import org.bukkit.scheduler.BukkitRunnable;

final class GraceEndTask extends BukkitRunnable {
    private GameSession game;
    
    GraceEndTask(GameSession game) {
            this.game = game;
    }
    	    
    public final void run()
    {	
            SurvivalGames.gamesByName.remove(this.game.lobby.getName());
            SurvivalGames.gamesByName.put(this.game.lobby.getName(), this.game.lobby);
			
		  this.game.lobby.broadcast("Grace periode is now over!");
		  this.game.lobby.setState(GameState.INGAME);
    }
}
