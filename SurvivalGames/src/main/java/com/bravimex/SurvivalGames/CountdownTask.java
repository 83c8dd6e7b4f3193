/*
 * Runs once per second after the lobby has moved every player onto a spawn. Each run counts the
 * arena's stored countdown down by one, heals and feeds the players and shows the number as their
 * XP level, then starts the game at zero.
 */
package com.bravimex.SurvivalGames;

import com.bravimex.SurvivalGames.game.GameState;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

final class CountdownTask extends BukkitRunnable
{
  private GameSession session;
  
  CountdownTask(GameSession session)
  {
    this.session = session;
  }
  
  public final void run()
  {
    this.session.lobby.setState(GameState.COUNTING_DOWN);
    // The value is decremented and saved back at the end, so a stored 11 becomes 10 and "The game
    // start in 10 seconds" is broadcast on that run.
    int countdown = this.session.lobby.getCountdown() - 1;
    if ((countdown <= 10) && (countdown > 0)) {
      this.session.lobby.broadcast("The game start in " + countdown + " seconds");
    }
    if (countdown < 100) {
      if (this.session.lobby.arenaMap.getClock() != null) {
        this.session.lobby.arenaMap.getClock().setLevel(countdown);
      }
    }
    // At zero the game starts and the session cancels this repeating task, but the rest of this
    // run still executes and stores 0.
    if (countdown == 0)
    {
      this.session.startGame();
      this.session.cancelCountdown();
    }
    for (String name : this.session.lobby.alivePlayers)
    {
      Bukkit.getPlayer(name).setHealth(Bukkit.getPlayer(name).getMaxHealth());
      Bukkit.getPlayer(name).setFoodLevel(20);
      Bukkit.getPlayer(name).setLevel(countdown);
    }
    if (this.session.lobby.alivePlayers.size() < 2)
    {
      if (this.session.lobby.alivePlayers.size() == 1) {
	        this.session.endGame(false);

      	}
      	else {
      		this.session.endGame(false);
      	}
    }
    this.session.lobby.setCountdown(countdown);
  }
}
