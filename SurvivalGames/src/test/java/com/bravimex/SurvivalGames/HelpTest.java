/*
 * Checks the /sg help list and tab completion against permissions: an operator sees admin usages
 * such as createlobby, an ordinary player only the commands they may use, and a command given too
 * few arguments answers with its usage line.
 */
package com.bravimex.SurvivalGames;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HelpTest {

	@TempDir
	File dir;

	@Test
	void helpListsTheUsagesThePlayerMayUse() throws Exception {
		TestServer s = new TestServer(dir);
		String op = s.run("login alice", "op alice", "alice /sg help");
		assertTrue(op.contains("[alice] -------------------- Help"));
		assertTrue(op.contains("[alice] /sg createlobby <lobby name> - Create a new game lobby"));
		assertTrue(op.contains("[alice] /sg join <lobby> - Join a lobby!"));

		// A bare /sg shows the same help as /sg help.
		String player = s.run("login bob", "bob /sg");
		assertTrue(player.contains("[bob] /sg join <lobby> - Join a lobby!"));
		assertFalse(player.contains("createlobby"));
	}

	@Test
	void tooFewArgumentsAnswerWithTheUsageLine() throws Exception {
		TestServer s = new TestServer(dir);
		String out = s.run("login alice", "op alice", "alice /sg createlobby");
		assertTrue(out.contains("[alice] /sg createlobby <lobby name> - Create a new game lobby"));
		assertFalse(out.contains("successfully created"));
	}

	@Test
	void tabCompletionOffersOnlyPermittedCommands() throws Exception {
		TestServer s = new TestServer(dir);
		s.run("login bob", "login alice", "op alice");
		// The trailing space asks for every first word; a player's list leaves out admin commands,
		// and alice's prefix set returns only the commands starting with it.
		String player = s.run("tab bob ");
		assertTrue(player.contains("join") && player.contains("help"));
		assertFalse(player.contains("createmap"));
		String op = s.run("tab alice set");
		assertTrue(op.contains("setspawn") && op.contains("setlobbyspawn"));
		assertFalse(op.contains("join"));
	}
}
