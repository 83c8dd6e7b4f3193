package com.bravimex.SurvivalGames;

import com.bravimex.SurvivalGames.database.StatType;
import com.bravimex.SurvivalGames.database.StatsDatabase;

import java.sql.SQLException;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Runs asynchronously. Read then write: the stored Times_Lost value plus one. On an SQLException
 * the stat is left unchanged and the error is printed.
 */
final class RecordLossTask extends BukkitRunnable
{
  private final Player player;
  
  RecordLossTask(GameSession session, Player player)
  {
    this.player = player;
  }
  
  public final void run()
  {
    try
    {
      StatsDatabase.recordStats(this.player.getUniqueId(), this.player.getName(), StatType.Times_Lost, StatsDatabase.getStat(this.player.getUniqueId(), StatType.Times_Lost) + 1);
    }
    catch (SQLException ex)
    {
      ex.printStackTrace();
      return;
    }
  }
}
