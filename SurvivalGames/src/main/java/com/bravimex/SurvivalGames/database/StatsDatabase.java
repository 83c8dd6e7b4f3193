package com.bravimex.SurvivalGames.database;

import com.bravimex.SurvivalGames.SQL.MySQL;
import com.bravimex.SurvivalGames.SurvivalGames;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

/**
 * Static access to the SurvivalGames stats table. One shared Statement serves every query, and
 * calls return early or give defaults until setup has succeeded.
 */
public final class StatsDatabase {

    private static Statement statement;

    private static Connection connection = null;

    private static boolean enabled = false;

    /**
     * On setup connect to the database.
     */
    public static void setup() {
    	if (!SurvivalGames.settings.isMySqlEnabled()) {
    		return;
    	}

        // Writes the default config values to the file, so the keys read below are present for the
        // admin to fill in.
        SurvivalGames.plugin.getConfig().options().copyDefaults(true);
        SurvivalGames.plugin.saveConfig();

    	final String host = SurvivalGames.plugin.getConfig().getString("Host");
    	final String port = SurvivalGames.plugin.getConfig().getString("Port");
    	final String database = SurvivalGames.plugin.getConfig().getString("Database");
    	final String username = SurvivalGames.plugin.getConfig().getString("Username");
    	final String password = SurvivalGames.plugin.getConfig().getString("Password");
    	
    	// Any missing key stops setup before connecting. The status lines show which keys are
    	// null, and the password is masked.
    	if (host == null || port == null || database == null || username == null || password == null) {
    		Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "WARNING, Could not connect to the MySQL database");
    		Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Status;");
    		Bukkit.getConsoleSender().sendMessage((host == null ? ChatColor.RED : ChatColor.GREEN) + "Host:" + host);
    		Bukkit.getConsoleSender().sendMessage((port == null ? ChatColor.RED : ChatColor.GREEN) + "Port:" + port);
    		Bukkit.getConsoleSender().sendMessage((database == null ? ChatColor.RED : ChatColor.GREEN) + "Database:" + database);
    		Bukkit.getConsoleSender().sendMessage((username == null ? ChatColor.RED : ChatColor.GREEN) + "Username:" + username);
    		Bukkit.getConsoleSender().sendMessage((password == null ? ChatColor.RED : ChatColor.GREEN) + "Password:" + (password == null ? "null" : "********"));
    		return;
    	}
    	
        final MySQL mysql = new MySQL(SurvivalGames.plugin, host, port, database, username, password);
        // connect() logs its own failures and may return null, which stops setup here.
        connection = mysql.openConnection();
        if (connection == null) {
        	enabled = false;
        	return;
        }
        try {
			statement = connection.createStatement();
		    // Each counter column defaults to 0, so an insert that sets one stat leaves the others
		    // at 0.
		    statement.execute("CREATE TABLE IF NOT EXISTS `SurvivalGames` (`Player_Name` text NOT NULL,`PlayerID` text NOT NULL,`Times_Played` int(11) NOT NULL DEFAULT '0',`Times_Won` int(11) NOT NULL DEFAULT '0',`Times_Lost` int(11) NOT NULL DEFAULT '0',`Kills` int(11) NOT NULL DEFAULT '0')");
		} catch (SQLException e) {
			enabled = false;
			e.printStackTrace();
			return;
		}
        // enabled becomes true only once the table exists, and only then are the game manager told
        // and sign refreshing started.
        enabled = true;
        SurvivalGames.mapDataStore.loadSigns();
        SignUpdater.scheduleRefresh();
    }
    
    /**
     * Adds one to a players stat. Synchronized, so two updates of the same new player cannot
     * both insert a row.
     * @param uuid the uuid of the player are adding stats to.
     * @param name the name of the player.
     * @param type the stat to add it to.
     * @param newEntry value stored in the stat when the player has no row yet.
     */
    public static synchronized void recordStats(final UUID uuid, final String name, final StatType type, final int newEntry)
    {
    	// Does nothing unless MySQL is enabled in settings and setup completed.
    	if (!SurvivalGames.settings.isMySqlEnabled()) {
    		return;
    	}
    	if (!enabled) {
    		return;
    	}
        try {
        	if (uuid == null) {
        		return;
        	}
	        // Only whether a row exists is used, not the selected values.
	        final String sql = new StringBuilder("SELECT PlayerID, PlayerID FROM SurvivalGames WHERE PlayerID='").append(uuid.toString()).append("'").toString();
	        final ResultSet resulSet = statement.executeQuery(sql);
	
	        if (resulSet.next()) {
	            // Existing row: adds one to the column named by the enum constant, and newEntry is
	            // ignored.
	            statement.executeUpdate(new StringBuilder("UPDATE `SurvivalGames` SET `").append(type.toString()).append("` = `").append(type.toString()).append("` + 1 WHERE `PlayerID` = '").append(uuid.toString()).append("'").toString());
	            // Also stores the current name, so a renamed player shows the new one.
	            try (PreparedStatement nameUpdate = connection.prepareStatement("UPDATE `SurvivalGames` SET `Player_Name` = ? WHERE `PlayerID` = ?")) {
	                nameUpdate.setString(1, name);
	                nameUpdate.setString(2, uuid.toString());
	                nameUpdate.executeUpdate();
	            }
	        } else {
	        	// No row yet: inserts one with this stat set to newEntry, e.g. newEntry 1 for
	        	// Kills gives Kills 1 and the other counters 0.
	        	try (PreparedStatement insert = connection.prepareStatement(new StringBuilder("INSERT INTO `SurvivalGames` (`PlayerID`, `Player_Name`, `").append(type.toString()).append("`) VALUES (?, ?, ?);").toString())) {
	        		insert.setString(1, uuid.toString());
	        		insert.setString(2, name);
	        		insert.setInt(3, newEntry);
	        		insert.execute();
	        	}
	        }
        }catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Run a sql query to check a players stat's.
     * @param uuid players uuid.
     * @param type stat they want to search for.
     * @return the stat value, or 0 if there is none.
     * @throws SQLException if the query fails.
     */
    public static int getStat(final UUID uuid, final StatType type) throws SQLException {
    	// Gives 0 when MySQL is off, setup failed or the player has no row. Only query errors are
    	// thrown.
    	if (!SurvivalGames.settings.isMySqlEnabled()) {
    		return 0;
    	}
    	if (!enabled) {
    		return 0;
    	}
    	if (statement != null) {
	        final String sql = new StringBuilder("SELECT ").append(type.toString()).append(" FROM `SurvivalGames` WHERE PlayerID= '").append(uuid.toString()).append("'").toString();
	        final ResultSet set = statement.executeQuery(sql);
	        if (set.next()) return set.getInt(1);
        }
    	return 0;
    }

    /**
     * Returns the top three players for a stat, keyed by rank (0 is the highest)
     * with values formatted as "name:value".
     * @param type gets the stat we want a leaderboard for.
     * @return the result
     * @throws SQLException when cannot get stats
     */
    public static HashMap getLeaderboard(final StatType type) throws SQLException
    {
    	// Gives null when MySQL is off, type is null, no statement exists or the first query fails.
    	if (!SurvivalGames.settings.isMySqlEnabled()) {
    		return null;
    	}
    	if (type == null) {
    		return null;
    	}
    	final ArrayList<String> sortedNames = new ArrayList<String>();
        final ArrayList<String> sortedEntrys = new ArrayList<String>();
        //check if there is a connection
        if (statement != null) {
        	ResultSet res = null;
        	try
            {
                // Ascending order, so the highest values are read from the last row backwards.
                final String sql = new StringBuilder("SELECT Player_Name FROM `SurvivalGames` ORDER BY `").append(type.toString()).append("`").toString();
                res = statement.executeQuery(sql);
            } catch (SQLException e) {
				e.printStackTrace();
				return null;
			}
            res.findColumn("Player_Name");
            // The last row becomes rank 0. Fewer than three rows give fewer entries.
            if (res.last()) sortedNames.add(res.getString("Player_Name"));
            if (res.previous()) sortedNames.add(res.getString("Player_Name"));
            if (res.previous()) sortedNames.add(res.getString("Player_Name"));
            // Values come from a second query in the same order, so pairing by index relies on
            // both queries returning rows identically ordered.
            final String sql = new StringBuilder("SELECT ").append(type.toString()).append(" FROM `SurvivalGames` ORDER BY `").append(type.toString()).append("`").toString();
            res = statement.executeQuery(sql);
            if (res == null) return null;
            res.findColumn(type.toString());
            if (res.last()) sortedEntrys.add(res.getString(type.toString()));
            if (res.previous()) sortedEntrys.add(res.getString(type.toString()));
            if (res.previous()) sortedEntrys.add(res.getString(type.toString()));
            final HashMap<Integer, String> sorted = new HashMap<Integer, String>();
            // e.g. names [p1, p2] and values [7, 5] give {0: "p1:7", 1: "p2:5"}.
            for (int i = 0; sortedNames.size() >= i; i++)
            {
            	if (sortedNames.size() - 1 >= i)
            	{
            		sorted.put(i, new StringBuilder(String.valueOf(sortedNames.get(i))).append(":").append(sortedEntrys.get(i)).toString());
            	}
            }
            return sorted;
        }
        return null;
    }
}
