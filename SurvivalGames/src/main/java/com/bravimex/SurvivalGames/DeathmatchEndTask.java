/*
 * Fires once when the deathmatch time runs out; if anyone is still alive it announces that nobody
 * won and ends the game with per-player alerts.
 */
package com.bravimex.SurvivalGames;

import org.bukkit.scheduler.BukkitRunnable;

final class DeathmatchEndTask extends BukkitRunnable
{
  private GameSession session;
  
  DeathmatchEndTask(GameSession session)
  {
    this.session = session;
  }
  
  public final void run()
  {
    if (this.session.lobby.alivePlayers.size() > 0)
    {
      this.session.lobby.broadcast("The deathmatch is now over, nobody won the game");
      this.session.endGame(true);
    }
  }
}
