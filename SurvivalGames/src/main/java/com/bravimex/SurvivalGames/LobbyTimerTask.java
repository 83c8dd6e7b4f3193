/*
 * Ticks the lobby's "m:s" clock once per second and passes each tick to GameSession.updateLobby.
 * It stops itself when the lobby empties or when updateLobby returns false, clearing the session's
 * handle both times.
 */
package com.bravimex.SurvivalGames;

import org.bukkit.scheduler.BukkitRunnable;

final class LobbyTimerTask extends BukkitRunnable
{
  private GameSession session;
  
  LobbyTimerTask(GameSession session)
  {
    this.session = session;
  }
  
  public final void run()
  {
    // count the "m:s" lobby clock down by one second, stopping at 0:00
    String[] lobbyTime = this.session.lobby.getTime().split("\\:");
    int mins = Integer.parseInt(lobbyTime[0]);
    int seconds = Integer.parseInt(lobbyTime[1]) - 1;
    // A borrowed minute turns "2:0" into "1:59"; at "0:00" the clock stays there, so updateLobby
    // sees zero again each second.
    if (seconds < 0) {
      if (mins == 0) {
        this.session.lobby.setTime("0:00");
      } else {
        this.session.lobby.setTime(mins - 1 + ":" + 59);
      }
    } else {
      this.session.lobby.setTime(mins + ":" + seconds);
    }
    if (this.session.lobby.alivePlayers.size() == 0)
    {
      this.session.lobbyTimer = null;
      cancel();
    }
    if (!this.session.updateLobby())
    {
      this.session.lobbyTimer = null;
      cancel();
    }
  }
}
