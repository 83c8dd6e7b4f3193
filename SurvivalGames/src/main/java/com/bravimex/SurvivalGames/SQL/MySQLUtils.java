/*
 * Connects to a MySQL database named in the plugin config, creates the stats table and keeps one
 * shared Connection and Statement in static fields for every later query. init must run first:
 * setVaule and getVaule return early, or 0, until it has set enabled, and getTopPlayers returns
 * null while no statement exists. On success init loads the score signs and starts the sign
 * updater, which then calls getTopPlayers every few seconds. The names of the Option constants
 * double as column names in each query.
 */
package com.bravimex.SurvivalGames.SQL;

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

public class MySQLUtils {
	/**
	 * A single statement is reused for every query, so running a new query closes the previous
	 * ResultSet from it; it scrolls so getTopPlayers can move backwards.
	 */
	private static Statement statement;

	/**
	 * Opened by init and also used for the PreparedStatements in setVaule.
	 */
	public static Connection c = null;

	/**
	 * Set true only after the table exists; it stays false if settings are missing or table
	 * creation fails.
	 */
	private static boolean enabled = false;

	/**
	 * Each constant's name is used as a column name, so each must match a column in the CREATE
	 * TABLE below.
	 */
	public enum Option{
		Times_Won, Times_Lost, Times_Played, Kills;
	}


	/**
	 * Returns without connecting if any of the five settings is null, after printing each setting
	 * in red if it is missing and in green if it is set.
	 */
	public static void init(){
		if(SurvivalGames.config.isSQLEnabled() == false) return;
		SurvivalGames.p.getConfig().options().copyDefaults(true);
		SurvivalGames.p.saveConfig();
		String host = SurvivalGames.p.getConfig().getString("Host");
		String port = SurvivalGames.p.getConfig().getString("Port");
		String database = SurvivalGames.p.getConfig().getString("Database");
		String user = SurvivalGames.p.getConfig().getString("Username");
		String pass = SurvivalGames.p.getConfig().getString("Password");
		if(host == null||port == null||database == null||user == null||pass == null){
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "WARNING, Could not connect to the MySQL database");
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Status;");
			ChatColor prefix = ChatColor.GREEN;
			if(host == null){
				prefix = ChatColor.RED;
			}else{
				prefix = ChatColor.GREEN;
			}
			Bukkit.getConsoleSender().sendMessage(prefix+"Host:"+host);
			if(port == null){
				prefix = ChatColor.RED;
			}else{
				prefix = ChatColor.GREEN;
			}
			Bukkit.getConsoleSender().sendMessage(prefix+"Port:"+port);
			if(database == null){
				prefix = ChatColor.RED;
			}else{
				prefix = ChatColor.GREEN;
			}
			Bukkit.getConsoleSender().sendMessage(prefix+"Database:"+database);
			if(user == null){
				prefix = ChatColor.RED;
			}else{
				prefix = ChatColor.GREEN;
			}
				Bukkit.getConsoleSender().sendMessage(prefix+"Username:"+user);
			if(pass == null){
				prefix = ChatColor.RED;
			}else{
				prefix = ChatColor.GREEN;
			}
			Bukkit.getConsoleSender().sendMessage(prefix+"Password:"+pass);
			return;
		}
		MySQL mysql = new MySQL(SurvivalGames.p, host, port, database, user, pass);
		c = mysql.openConnection();


		try {
			statement = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Every counter column defaults to 0, so an insert that sets only one stat leaves the
			// other stats at 0.
			statement.execute("CREATE TABLE IF NOT EXISTS `SurvivalGames` (`Player_Name` text NOT NULL,"
							+ "`PlayerID` text NOT NULL,"
							+ "`Times_Played` int(11) NOT NULL DEFAULT '0',"
							+ "`Times_Won` int(11) NOT NULL DEFAULT '0',"
							+ "`Times_Lost` int(11) NOT NULL DEFAULT '0',"
							+ "`Kills` int(11) NOT NULL DEFAULT '0')");
		} catch (SQLException e) {
			enabled = false;
			e.printStackTrace();
			return;
		}
		// Sign loading and the updater start only here, so neither runs without a working table.
		enabled = true;
		SurvivalGames.configManager.loadScoreSigns();
		Scoreboard.startSignUpdater();
	}


	/**
	 * For a known player the chosen column is raised by one and the stored name refreshed. The
	 * value is written only when the row is first inserted. Synchronized, so two updates of the
	 * same new player cannot both insert a row. A failing query is printed.
	 */
	public static synchronized void setVaule(UUID id, String name, Option option, int vaule){
		if(SurvivalGames.config.isSQLEnabled() == false) return;
		if(enabled == false) return;
		if(id == null) return;
		try{
			// Used only to test whether a row with this PlayerID exists.
			ResultSet rs = statement.executeQuery("SELECT PlayerID, PlayerID FROM SurvivalGames WHERE PlayerID='" + id.toString() + "'");
			if (rs.next()) {
				statement.executeUpdate("UPDATE `SurvivalGames` SET `"
															  + option.toString()
															  + "` = `"
															  + option.toString()
														      + "` + 1" + " WHERE `PlayerID` = '"
															  + id.toString()
															  + "'");
				PreparedStatement nameUpdate = c.prepareStatement("UPDATE `SurvivalGames` SET `Player_Name` = ? WHERE `PlayerID` = ?");
				nameUpdate.setString(1, name);
				nameUpdate.setString(2, id.toString());
				nameUpdate.executeUpdate();
				nameUpdate.close();
			} else {
				PreparedStatement insert = c.prepareStatement("INSERT INTO `SurvivalGames` (`PlayerID`, `Player_Name`, `"
											  + option.toString()
											  + "`) VALUES (?, ?, ?);");
				insert.setString(1, id.toString());
				insert.setString(2, name);
				insert.setInt(3, vaule);
				insert.execute();
				insert.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 when SQL is off, init did not succeed, no statement exists or no row matches;
	 * otherwise returns the column's value from the first matching row.
	 */
	public static int getVaule(UUID id, Option option) throws SQLException{
		if(SurvivalGames.config.isSQLEnabled() == false) return 0;
		if(enabled == false) return 0;
		int result = 0;
		if(statement != null){
			ResultSet rs = statement.executeQuery("SELECT "
					+ option.toString()
					+ " FROM `SurvivalGames` WHERE PlayerID= '"
					+ id.toString()
					+ "'");
			if(rs.next()){
				result = rs.getInt(1);
			}
		}


		return result;
	}

	/**
	 * Returns null when SQL is off, option is null, no statement exists or the query fails.
	 * Otherwise keys 0 to 2 map to "name:score", best first.
	 */
	public static HashMap<Integer, String> getTopPlayers(Option option) throws SQLException {
		if(SurvivalGames.config.isSQLEnabled() == false) return null;
		if(option == null) return null;

		ArrayList<String> Name = new ArrayList<>();
		ArrayList<String> Score = new ArrayList<>();
		if(statement != null){
			ResultSet rs = null;
			try{
				// The ascending ORDER BY puts the best rows last, so the reads below start at
				// last() and step back. Example: wins 1, 5 and 9 come back in that order, giving
				// 9, then 5, then 1.
				rs = statement.executeQuery("SELECT Player_Name FROM"
						+ " `SurvivalGames` ORDER BY `"
						+ option.toString()
						+ "`");
			}catch(SQLException e){
				e.printStackTrace();
				return null;
			}
			rs.findColumn("Player_Name");
			if(rs.last()){Name.add(rs.getString("Player_Name"));}
			if(rs.previous()){Name.add(rs.getString("Player_Name"));}
			if(rs.previous()){Name.add(rs.getString("Player_Name"));}
			// A second query with the same ordering fetches the scores, and they are paired with
			// the names by position. This closes the first ResultSet, but the names were already
			// copied out.
			rs = statement.executeQuery("SELECT "
					+ option.toString()
					+ " FROM `SurvivalGames` ORDER BY `"
					+ option.toString()
					+ "`");
			if(rs==null)return null;
			rs.findColumn(option.toString());
			if(rs.last()){Score.add(rs.getString(option.toString()));}
			if(rs.previous()){Score.add(rs.getString(option.toString()));}
			if(rs.previous()){Score.add(rs.getString(option.toString()));}
			HashMap<Integer,String> TopPlayers =  new HashMap<>();
			// Only indices below Name.size() get an entry, so with two rows in the table only keys
			// 0 and 1 exist.
			for(int i = 0; Name.size() >= i;i++){
				if(Name.size()-1 >=i){
					TopPlayers.put(i, Name.get(i)+":"+Score.get(i));
				}

			}
			return TopPlayers;
		}
		return null;
	}
}
