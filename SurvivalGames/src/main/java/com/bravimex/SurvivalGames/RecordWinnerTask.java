package com.bravimex.SurvivalGames;

import com.bravimex.SurvivalGames.database.StatType;
import com.bravimex.SurvivalGames.database.StatsDatabase;

import java.sql.SQLException;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Runs asynchronously. Read then write: the stored Times_Won value plus one. On an SQLException
 * the win is not recorded and the error is printed.
 */
final class RecordWinnerTask extends BukkitRunnable
{
  private final Player player;
  
  RecordWinnerTask(GameSession session, Player player)
  {
    this.player = player;
  }
  
  public final void run()
  {
    try
    {
      StatsDatabase.recordStats(this.player.getUniqueId(), this.player.getName(), StatType.Times_Won, StatsDatabase.getStat(this.player.getUniqueId(), StatType.Times_Won) + 1);
    }
    catch (SQLException ex)
    {
      ex.printStackTrace();
      return;
    }
  }
}
