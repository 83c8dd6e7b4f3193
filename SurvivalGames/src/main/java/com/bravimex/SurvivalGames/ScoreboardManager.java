/*
 * Manages one sidebar objective on a scoreboard the caller supplies. createSidebar must run after
 * scoreboard is set and before displayTimer or updateTime, which do nothing while sidebar is null.
 */
package com.bravimex.SurvivalGames;

import com.bravimex.SurvivalGames.Objectes.GamePlayer;

import org.bukkit.Bukkit;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreboardManager {
    public ScoreboardManager() {
    
    }
    private Objective sidebar;
    public Score timerScore, time;

    /**
     * Must be assigned by the caller before createSidebar; this class never creates one.
     */
    public Scoreboard scoreboard;

    public void createSidebar() {
        sidebar = null;
        timerScore = null;
        // Any objective in the sidebar slot, and any named 'sidebar', are unregistered first,
        // because registering a name that already exists fails.
        Objective test = scoreboard.getObjective(DisplaySlot.SIDEBAR);
        if (test != null) {
            test.unregister();
        }
        test = scoreboard.getObjective("sidebar");
        if (test != null) {
            test.unregister();
        }
        sidebar = scoreboard.registerNewObjective("sidebar", "dummy");
        sidebar.setDisplayName("§5Survival Games");
        sidebar.setDisplaySlot(DisplaySlot.SIDEBAR);
    }

    public void update(GamePlayer gp) {
    
    }

    public void displayTimer() {
        if (sidebar == null)
            return;
        // The label becomes the score entry's name through an offline-player handle.
        timerScore = sidebar.getScore(Bukkit.getOfflinePlayer("§bStarting in:"));
    }

    public void updateTime(String time) {
        if (sidebar == null)
            return;
        // Each call fetches the entry for the new text, so timerScore points at the latest label.
        timerScore = sidebar.getScore(Bukkit.getOfflinePlayer("§b" + time));
    }

}
