/*
 * Runs the admin setup commands and checks both the chat replies and what lands in PluginData.dat,
 * read back through data() with Bukkit's YAML loader. Locations are stored as
 * world:x:y:z:yaw:pitch strings, so a saved point compares against one string. The segments helper
 * reads the block clock built by /sg clock, and RestartTest uses it too.
 */
package com.bravimex.SurvivalGames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SetupTest {

	@TempDir
	File dir;

	/**
	 * Loads the file anew on each call, so it shows what the plugin has written up to that moment.
	 */
	private YamlConfiguration data() {
		return YamlConfiguration.loadConfiguration(new File(dir, "plugins/SurvivalGames/PluginData.dat"));
	}

	@Test
	void createMapWithTheStickSavesAndListsIt() throws Exception {
		TestServer s = new TestServer(dir);
		String out = s.run("login alice", "op alice", "alice /sg createmap arena1", "alice /sg maplist");
		assertTrue(out.contains("[alice] [SG] Please select two points"));
		assertEquals(Material.STICK, s.player("alice").getItemInHand().getType());
		out = s.run("alice left 0 64 0", "alice right 20 64 20", "alice /sg maplist");
		assertTrue(out.contains("The map was sucessfully created"));
		assertTrue(out.endsWith("[alice] [SG] arena1\n"));
		assertEquals(Material.AIR, s.player("alice").getItemInHand().getType());
		assertEquals("world:20.0:64.0:20.0:0.0:0.0", data().getString("Maps.arena1.SecondPosistion"));
		assertTrue(s.run("alice /sg createmap arena1").contains("That map alredy exsist"));
	}

	@Test
	void spawnsAreNumberedInTurnOrExplicitly() throws Exception {
		TestServer s = new TestServer(dir);
		s.setUpArena();
		String out = s.run("alice tp 3 64 3", "alice /sg setspawn arena1 7", "alice /sg setdeathmatchspawn arena1",
				"alice /sg setspawn nomap");
		assertTrue(out.contains("Spawn 7 was successfully set"));
		assertTrue(out.contains("Deathmacth spawn 3 was successfully set"));
		assertTrue(out.contains("Could not recognize this map!"));
		assertEquals("world:3.0:64.0:3.0:0.0:0.0", data().getString("Maps.arena1.DeathmatchSpawns.3"));
		assertEquals("world:10.0:64.0:10.0:0.0:0.0", data().getString("Maps.arena1.Spawns.2"));
	}

	@Test
	void lobbiesAreCreatedSpawnedAndListed() throws Exception {
		TestServer s = new TestServer(dir);
		// Lobby names match regardless of case, so setlobbyspawn LOBBY1 moves the spawn of lobby1;
		// creating lobby1 a second time is refused.
		String out = s.run("login alice", "op alice", "alice tp 50 64 50", "alice /sg createlobby lobby1",
				"alice /sg createlobby lobby1", "alice tp 51 65 52", "alice /sg setlobbyspawn LOBBY1",
				"alice /sg setlobbyspawn nolobby", "alice /sg createlobby lobby2", "alice /sg lobbylist");
		assertTrue(out.contains("You have successfully created lobby, lobby1"));
		assertTrue(out.contains("Lobby alredy exsist"));
		assertTrue(out.contains("Could not recognize that lobby!"));
		// The lobby list comes back in no fixed order, so either order passes.
		assertTrue(out.contains("[alice] [SG] lobby1, lobby2") || out.contains("[alice] [SG] lobby2, lobby1"));
		assertEquals("world:51.0:65.0:52.0:0.0:0.0", data().getString("Lobbies.lobby1.Spawn"));
	}

	@Test
	void linkAndRemoveLinkJoinMapAndLobbyAndRefuseUnknownNames() throws Exception {
		TestServer s = new TestServer(dir);
		s.setUpArena();
		assertEquals("lobby1", data().getString("Maps.arena1.ConnectedToLobby"));
		String out = s.run("alice /sg link arena1 lobby1", "alice /sg link nomap lobby1", "alice /sg link arena1 nolobby",
				"alice /sg removelink nomap lobby1", "alice /sg removelink arena1 nolobby", "alice /sg removelink arena1 lobby1",
				"alice /sg removelink arena1 lobby1");
		assertTrue(out.contains("The map is already linked to the lobby lobby1"));
		assertTrue(out.contains("Can not recognize that map"));
		assertTrue(out.contains("Can not recognize that lobby"));
		assertTrue(out.contains("You have sucessfully removed the links"));
		assertTrue(out.contains("The map is not linked to the lobby!"));
		s.run("stop");
		s.start();
		assertTrue(s.run("login alice", "op alice", "alice /sg link arena1 lobby1").contains("You have linked the map arena1 and the lobby lobby1"));
	}

	@Test
	void fallbackLocationIsSaved() throws Exception {
		TestServer s = new TestServer(dir);
		s.run("login alice", "op alice", "alice tp 100 64 100", "alice /sg setfallbacklocation");
		assertEquals("world:100.0:64.0:100.0:0.0:0.0", data().getString("FallbackLocation"));
	}

	@Test
	void theAxeSelectsASignWallThatShowsTheLobbyAndItsPlayers() throws Exception {
		// The axe from addwall selects the wall by its two corner signs: the first becomes the
		// join sign with the lobby name, and the second lists bob, who joined before the wall
		// existed.
		TestServer s = new TestServer(dir);
		s.setUpArena();
		s.run("setblock 60 65 60 WALL_SIGN:2", "setblock 61 65 60 WALL_SIGN:2", "login bob", "bob /sg join lobby1");
		String out = s.run("alice /sg addwall lobby1", "alice left 60 65 60", "alice right 61 65 60");
		assertTrue(out.contains("The sign wall was successfully created"));
		assertEquals("[SurvivalGames]|§5Click to join!|lobby1|", String.join("|", ((Sign) s.block(60, 65, 60).getState()).getLines()));
		assertEquals("bob|||", String.join("|", ((Sign) s.block(61, 65, 60).getState()).getLines()));
		assertEquals("world:61.0:65.0:60.0:0.0:0.0", data().getString("Lobbies.lobby1.SignWall.secondLocation"));
	}

	/** Segments lit of the clock digit with its lower left corner at x y z, numbered as BlockClock.init does. */
	static String segments(TestServer s, int x, int y, int z) {
		// Each pair is the x and y offset of one segment in a digit 5 blocks wide and 9 high: 1
		// and 2 the left side low and high, 3 the top, 4 and 5 the right side high and low, 6 the
		// bottom, 7 the middle.
		int[][] probe = { { 0, 2 }, { 0, 6 }, { 2, 8 }, { 4, 6 }, { 4, 2 }, { 2, 0 }, { 2, 4 } };
		String lit = "";
		for (int i = 0; i < probe.length; i++) {
			// Lit segments are coal blocks, and their numbers are appended in order, so 1234567
			// reads as 8, 45 as 1 and 123456 as 0.
			if (s.block(x + probe[i][0], y + probe[i][1], z).getType() == Material.COAL_BLOCK) {
				lit += i + 1;
			}
		}
		return lit;
	}

	@Test
	void placedClockShowsEightyEightThenTheCountdownAndTheMinutesLeft() throws Exception {
		TestServer s = new TestServer(dir, "Game-Time: 12");
		s.setUpArena();
		s.run("alice /sg clock arena1", "alice place 30 70 30");
		assertEquals("1234567", segments(s, 30, 70, 30));
		assertEquals("world:30.0:70.0:30.0:0.0:0.0", data().getString("Maps.arena1.ClockLocation"));
		s.run("login bob", "login carol", "bob /sg join lobby1", "carol /sg join lobby1");
		s.tickUntil("The game start in 10 seconds", 600);
		// The second digit sits 7 blocks to the right; 45 and then 123456 read 1 and 0, the 10
		// seconds just announced.
		assertEquals("45", segments(s, 30, 70, 30));
		assertEquals("123456", segments(s, 37, 70, 30));
		s.tickUntil("Grace periode has now started", 300);
		s.run("tick 1");
		// One tick into the 12-minute game both digits read 1, so 11 minutes are left.
		assertEquals("45", segments(s, 30, 70, 30));
		assertEquals("45", segments(s, 37, 70, 30));
		String out = s.tickUntil("Deathmatch start in 10 minutes", 2500);
		// The 10-minute warning goes out right before the tribute count, and the clock reads 10
		// again.
		assertTrue(out.contains("[bob] [SG] Deathmatch start in 10 minutes\n[carol] [SG] Deathmatch start in 10 minutes\n[bob] [SG] 2 tributes remain"));
		assertEquals("45", segments(s, 30, 70, 30));
		assertEquals("123456", segments(s, 37, 70, 30));
	}
}
