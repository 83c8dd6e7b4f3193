/*
 * Adds one to a player's times-played statistic in the stats database, keyed by the player's UUID
 * and name, when run as a Bukkit task.
 */
package com.bravimex.SurvivalGames;

import com.bravimex.SurvivalGames.database.StatType;
import com.bravimex.SurvivalGames.database.StatsDatabase;

import java.sql.SQLException;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

final class TimesPlayedTask extends BukkitRunnable {
    private final Player player;
    
    TimesPlayedTask(GameSession game, Player player) {
	    this.player = player;
    }
    
    public final void run() {
	try {
	    // Reads the current count and writes back that value plus one.
	    StatsDatabase.recordStats(this.player.getUniqueId(), this.player.getName(), StatType.Times_Played, StatsDatabase.getStat(this.player.getUniqueId(), StatType.Times_Played) + 1);
	} catch (SQLException exception) {
	    // A failed read or write is only printed; nothing is rethrown to the scheduler.
	    exception.printStackTrace();
	}
    }
}
