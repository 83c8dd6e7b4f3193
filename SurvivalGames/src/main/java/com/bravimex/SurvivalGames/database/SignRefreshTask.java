/*
 * Redraws every registered score sign from the Times_Won top-three leaderboard, and returns early
 * when no signs are registered.
 */
package com.bravimex.SurvivalGames.database;

import com.bravimex.SurvivalGames.SQL.ScoreSign;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.scheduler.BukkitRunnable;

final class SignRefreshTask extends BukkitRunnable {

	@Override
	public final void run() {
		if (SignUpdater.signs.size() == 0) {
			return;
		}
		
		// Stays null if the query throws, so each sign then shows its error lines.
		HashMap stats = null;
		try {
			stats = StatsDatabase.getLeaderboard(StatType.Times_Won);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		for (ScoreSign sign : (ArrayList<ScoreSign>) SignUpdater.signs) {
			SignUpdater.updateSign(sign, stats);
		}
	}

}
