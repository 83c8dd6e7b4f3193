/*
 * Sets up a map, a lobby, a sign wall and a clock, stops the server, starts it again on the same
 * directory and checks that everything was read back. After the restart the clock shows 88, the
 * sign names lobby1, both lists return their entries, and a game runs on the saved spawns and
 * fallback location.
 */
package com.bravimex.SurvivalGames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.block.Sign;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RestartTest {

	@TempDir
	File dir;

	@Test
	void mapsLobbiesLinksSpawnsFallbackAndClockComeBackAfterARestart() throws Exception {
		TestServer s = new TestServer(dir);
		s.setUpArena();
		s.run("setblock 60 65 60 WALL_SIGN:2", "alice /sg addwall lobby1", "alice left 60 65 60", "alice right 60 65 60",
				"alice /sg clock arena1", "alice place 30 70 30", "stop");

		s.start("setblock 60 65 60 WALL_SIGN:2");
		// 1234567 means all seven segments are lit, the clock's starting 8.
		assertEquals("1234567", SetupTest.segments(s, 30, 70, 30));
		assertEquals("lobby1", ((Sign) s.block(60, 65, 60).getState()).getLine(2));
		String out = s.run("login alice", "op alice", "alice /sg maplist", "alice /sg lobbylist", "login bob", "login carol",
				"bob /sg join lobby1", "carol /sg join lobby1", "bob /sg vote");
		assertTrue(out.contains("[alice] [SG] arena1\n[alice] [SG] lobby1\n"));
		assertTrue(out.contains("[bob]  -1 arena1 (0 votes)"));
		s.tickUntil("The game start in", 400);
		assertEquals(5, s.player("bob").getLocation().getBlockX());
		assertEquals(10, s.player("carol").getLocation().getBlockX());
		s.run("carol quit");
		assertEquals(100, s.player("bob").getLocation().getBlockX());
	}
}
