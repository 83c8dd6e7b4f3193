/*
 * Runs the plugin against a real database reached over JDBC: before each test the SurvivalGames
 * table is dropped, and a server is started with stats enabled and the connection settings from
 * db.properties. One test plays a game and reads back each player's row. The other seeds win
 * counts directly and checks the rank signs and skull that the plugin updates from them.
 */
package com.bravimex.SurvivalGames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Stats and leaderboard signs on the MariaDB named in db.properties (each key overridable as -Ddb.KEY). */
class StatsTest {

	@TempDir
	File dir;

	Properties db = new Properties();
	Connection sql;
	TestServer s;

	/**
	 * A system property db.KEY takes precedence over the file's value, so the tests can use
	 * another server without editing db.properties.
	 */
	String db(String key) {
		return System.getProperty("db." + key, db.getProperty(key));
	}

	@BeforeEach
	void clearTableAndStart() throws Exception {
		db.load(StatsTest.class.getResourceAsStream("/db.properties"));
		sql = DriverManager.getConnection("jdbc:mysql://" + db("host") + ":" + db("port") + "/" + db("database"), db("user"), db("password"));
		// Dropping the table starts each test with no rows; the inserts in the second test need
		// the table to have been created again when the server started.
		sql.createStatement().execute("DROP TABLE IF EXISTS SurvivalGames");
		s = new TestServer(dir, "Enabled: true", "Host: " + db("host"), "Port: " + db("port"), "Database: " + db("database"),
				"Username: " + db("user"), "Password: '" + db("password") + "'");
	}

	@Test
	void aGameRecordsPlaysWinsLossesAndKills() throws Exception {
		s.startGame();
		s.run("tick 100", "bob hit carol 30", "tick 2");
		StringBuilder rows = new StringBuilder();
		ResultSet rs = sql.createStatement().executeQuery("SELECT * FROM SurvivalGames ORDER BY Player_Name");
		while (rs.next()) {
			rows.append(rs.getString("Player_Name") + " " + rs.getString("PlayerID") + " " + rs.getInt("Times_Played") + " "
					+ rs.getInt("Times_Won") + " " + rs.getInt("Times_Lost") + " " + rs.getInt("Kills") + "\n");
		}
		// bob played, won and killed once; carol played and lost once; each row also stores the
		// player's UUID as PlayerID.
		assertEquals("bob " + s.player("bob").getUniqueId() + " 1 1 0 1\ncarol " + s.player("carol").getUniqueId() + " 1 0 1 0\n", rows.toString());
	}

	@Test
	void rankOneSignShowsTheTopWinnerAndSetsTheSkull() throws Exception {
		PreparedStatement add = sql.prepareStatement("INSERT INTO SurvivalGames (Player_Name, PlayerID, Times_Won) VALUES (?, ?, ?)");
		// Each entry is name:wins, and PlayerID is the name plus -id; erin, with 5 wins, ranks
		// first.
		for (String row : new String[] {"dave:2", "erin:5", "frank:3"}) {
			add.setString(1, row.split(":")[0]);
			add.setString(2, row.split(":")[0] + "-id");
			add.setInt(3, Integer.parseInt(row.split(":")[1]));
			add.execute();
		}
		// A sign reading [sg] with 1 on its second line becomes the rank-1 sign; 80 ticks later it
		// shows erin and 5, and the skull at 0 66 31 gets erin as its owner.
		s.run("login alice", "op alice", "setblock 0 65 30 WALL_SIGN:2", "setblock 0 66 31 SKULL", "alice sign 0 65 30 [sg]|1||", "tick 80");
		assertTrue(s.run("look 0 65 30").contains("|erin|5|"));
		assertTrue(s.run("look 0 66 31").contains("owner=erin"));
		String data = new String(Files.readAllBytes(new File(dir, "plugins/SurvivalGames/PluginData.dat").toPath()), StandardCharsets.UTF_8);
		// The sign's location is saved under Signs in the data file.
		assertTrue(data.contains("Signs:\n  '0':\n    Location: world:0.0:65.0:30.0"));
		// A broken sign is skipped; the signs after it still follow the ranking.
		s.run("setblock 2 65 30 WALL_SIGN:2", "alice sign 2 65 30 [sg]|2||", "setblock 0 65 30 STONE");
		sql.createStatement().execute("UPDATE SurvivalGames SET Times_Won = 4 WHERE Player_Name = 'dave'");
		// dave's wins rise from 2 to 4, ahead of frank's 3, so dave is second and the rank-2 sign
		// at 2 65 30 shows dave.
		assertTrue(s.run("tick 80", "look 2 65 30").contains("|dave|4|"));
	}
}
