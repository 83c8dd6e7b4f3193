package com.bravimex.SurvivalGames;

import org.bukkit.scheduler.BukkitRunnable;

final class DeathmatchTimerTask extends BukkitRunnable {
    private GameSession game;
    
    DeathmatchTimerTask(GameSession game) {
	    this.game = game;
    }
    	    
    public final void run()
    {
    	// The remaining time is formatted and split into minutes and seconds.
    	String formattedTime = PluginUtils.coundtdown(this.game.timeLeft);
        String[] split = formattedTime.split("\\:");
        
        // Announces once, when the time is exactly 1:00.
        if(Integer.parseInt(split[0]) == 1 && Integer.parseInt(split[1]) == 0)
        {
            this.game.lobby.broadcast("Deathmatch start in " + split[0] + " minutes");
        }
        // The seconds countdown (1 to 10) only runs once no minutes are left.
        if(Integer.parseInt(split[0]) == 0 && Integer.parseInt(split[1]) < 11 && Integer.parseInt(split[1]) > 0)
        {
        	this.game.lobby.broadcast("Deathmatch start in " + Integer.parseInt(split[1]) + " seconds");
        }
    }
}
