/*
 * Drives whole games of the plugin through TestServer, where each string given to run is one
 * scripted step such as a login, a command typed by a named player, a click or a batch of ticks,
 * and the returned text is the chat each player saw, prefixed with their name in brackets. Each
 * test builds a fresh server in its own directory, usually through setUpArena or startGame, then
 * checks that chat, the positions read back through at, inventories and blocks. tickUntil runs
 * ticks until a given message shows up, so the tests follow the lobby countdown, voting, grace
 * period, deathmatch and reset in their order.
 */
package com.bravimex.SurvivalGames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubserver.StubPlayer;

class GameTest {

	/**
	 * JUnit gives each test method a fresh empty directory, so the plugin's data files from one
	 * test never reach the next.
	 */
	@TempDir
	File dir;

	/**
	 * Formats the block coordinates as "x y z" so a position compares against one string; block
	 * coordinates round down, so an x of 50.5 reads as 50.
	 */
	private static String at(StubPlayer p) {
		Location l = p.getLocation();
		return l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ();
	}

	/** The item types and display names in an inventory. */
	private static String items(Inventory inv) {
		String s = "";
		// Each filled slot adds its type, display name and a trailing space, and null slots add
		// nothing, so an empty inventory gives the empty string that the refill checks compare
		// against.
		for (ItemStack i : inv.getContents()) {
			s += i == null ? "" : i.getType() + " " + i.getItemMeta().getDisplayName() + " ";
		}
		return s;
	}

	/**
	 * Two wall signs become the sign wall of lobby1 before anyone joins: the one at 60 65 60 is
	 * the join sign carol right-clicks, and the one at 61 65 60 later lists the players.
	 */
	@Test
	void joinByCommandAndByClickingAJoinSign() throws Exception {
		TestServer s = new TestServer(dir);
		s.setUpArena();
		s.run("setblock 60 65 60 WALL_SIGN:2", "setblock 61 65 60 WALL_SIGN:2", "alice /sg addwall lobby1",
				"alice left 60 65 60", "alice right 61 65 60", "login bob", "login carol", "bob give DIAMOND");
		// A join through the sign counts the same as the command, so the counter goes from 1/24 to
		// 2/24.
		String out = s.run("bob /sg join lobby1", "carol right 60 65 60", "bob /sg join nolobby");
		assertTrue(out.contains("[bob] [SG] bob joined the lobby! (1/24)"));
		assertTrue(out.contains("[carol] [SG] carol joined the lobby! (2/24)"));
		assertTrue(out.contains("Could not recognize that lobby!"));
		// Joining places the player at 50 64 50, the lobby's spawn point.
		assertEquals("50 64 50", at(s.player("carol")));
		// Joining empties the hand: the diamond bob held before joining is gone.
		assertEquals(Material.AIR, s.player("bob").getItemInHand().getType());
		assertTrue(s.run("bob /sg join lobby1").contains("You have alredy joined!"));
		// The second sign of the wall lists the joined players one per line, with empty lines
		// after them.
		assertEquals("bob|carol||", String.join("|", ((org.bukkit.block.Sign) s.block(61, 65, 60).getState()).getLines()));
	}

	/**
	 * Voting is refused before joining; after joining, /sg vote with no argument lists each map
	 * with its vote count, and a number votes for the map with that list number.
	 */
	@Test
	void voteListsTheMapsAndCountsOneVoteAPlayer() throws Exception {
		TestServer s = new TestServer(dir);
		s.setUpArena();
		s.run("login bob", "login carol");
		assertTrue(s.run("bob /sg vote").contains("You aren't playing!"));
		s.run("bob /sg join lobby1", "carol /sg join lobby1");
		assertTrue(s.run("bob /sg vote").contains("[bob]  -1 arena1 (0 votes)"));
		assertTrue(s.run("bob /sg vote 1").contains("[bob]  - 1 arena1 (1 votes)"));
		assertTrue(s.run("bob /sg vote 1").contains("You have alredy voted!"));
		// Only one map is linked, so 2 is out of range and refused the same way as the non-numeric
		// x.
		assertTrue(s.run("carol /sg vote 2").contains("This isn't a valid vote ID!"));
		assertTrue(s.run("carol /sg vote x").contains("This isn't a valid vote ID!"));
		// With bob's vote cast, the lobby countdown runs out and names arena1 as the winner.
		assertTrue(s.tickUntil("has won", 200).contains("Voting has ended! The map arena1 has won!"));
	}

	@Test
	void leavingTheLobbyRestoresThePlayer() throws Exception {
		TestServer s = new TestServer(dir);
		s.setUpArena();
		s.run("login bob", "login carol", "bob give DIAMOND 3", "bob /sg join lobby1", "carol /sg join lobby1");
		assertTrue(s.run("bob /sg leave").contains("[bob] [SG] You left the game!"));
		// Leaving hands back the inventory held before joining, so the stack of 3 diamonds is in
		// the hand again.
		assertEquals("ItemStack{DIAMOND x 3}", s.player("bob").getItemInHand().toString());
		// The leaver goes to 100 64 100, while the player still waiting stays on the lobby point
		// 50 64 50.
		assertEquals("100 64 100", at(s.player("bob")));
		assertEquals("50 64 50", at(s.player("carol")));
		assertTrue(s.run("bob /sg leave").contains("You aren't playing!"));
	}

	/**
	 * Covers a leave at two times: after the grace period the one player left wins at once and
	 * both end at 100 64 100; during the grace period the game must still wind down, so that bob
	 * can join the lobby again 100 ticks later.
	 */
	@Test
	void leavingDuringTheGameMakesTheOtherPlayerWin() throws Exception {
		TestServer s = new TestServer(dir);
		s.setUpArena();
		s.run("login bob", "login carol", "bob /sg join lobby1", "carol /sg join lobby1", "bob /sg vote 1");
		s.tickUntil("Grace periode is now over!", 800);
		String out = s.run("carol /sg leave");
		assertTrue(out.contains("[bob] [SG] carol left the game"));
		assertTrue(out.contains("[bob] [SG] bob won the game!"));
		// No exception text may appear in the output while the game ends.
		assertFalse(out.contains("Exception"));
		assertEquals("100 64 100", at(s.player("bob")));
		assertEquals("100 64 100", at(s.player("carol")));
		s.run("bob /sg join lobby1", "carol /sg join lobby1");
		s.tickUntil("Grace periode has now started!", 800);
		s.run("carol /sg leave", "tick 100");
		assertTrue(s.run("bob /sg join lobby1").contains("bob joined the lobby!"));
	}

	/**
	 * Follows one full game with a player who brings items, an experience level and armour into
	 * it, and checks after the deathmatch times out that all three come back unchanged.
	 */
	@Test
	void aGameRunsFromWarmUpThroughDeathmatchAndTheLobbyResets() throws Exception {
		TestServer s = new TestServer(dir);
		s.setUpArena();
		s.run("login bob", "login carol", "bob give DIAMOND");
		// Level 7 and the iron helmet in armour slot 3 are state that joining must put aside and
		// the reset must restore.
		s.player("bob").setLevel(7);
		s.player("bob").getInventory().setArmorContents(new ItemStack[] { null, null, null, new ItemStack(Material.IRON_HELMET) });
		// During the lobby countdown the experience level shows the seconds left: read after 21
		// ticks it lies between 1 and 9, and carol's level read 20 ticks later is one lower, so it
		// counts down one per second.
		s.run("bob /sg join lobby1", "carol /sg join lobby1", "tick 21");
		int level = s.player("bob").getLevel();
		s.run("tick 20");
		assertTrue(level > 0 && level < 10 && s.player("carol").getLevel() == level - 1);
		String out = s.tickUntil("The game start in 14 seconds", 400);
		assertTrue(out.contains("[carol] [SG] Voting has ended! The map arena1 has won!"));
		assertTrue(out.contains("You will be teleported to the map"));
		// Each player gets their own map spawn: bob the one at 5 64 5, carol the one at 10 64 10.
		assertEquals("5 64 5", at(s.player("bob")));
		assertEquals("10 64 10", at(s.player("carol")));
		// The warm-up plays effects in the world, which the test world records.
		assertFalse(s.console.server.world.effects.isEmpty());
		// Before the game starts a move is undone, so carol stays on her spawn.
		s.run("carol move 12 64 12");
		assertEquals("10 64 10", at(s.player("carol")));
		// The later schedule must appear in order: the game starts with the grace period, the
		// grace period ends, then the 10-second deathmatch warning.
		out = s.tickUntil("Deathmatch start in 1 seconds", 1600);
		assertTrue(out.contains("The game has started, Grace periode has now started!"));
		assertTrue(out.contains("Grace periode is now over!"));
		assertTrue(out.contains("Deathmatch start in 10 seconds"));
		out = s.tickUntil("3 minutes", 40);
		assertTrue(out.contains("The deathmatch ends automaticly in 3 minutes!"));
		// The deathmatch moves players onto deathmatch spawns, 7 64 7 and 8 64 8, not their start
		// spawns.
		assertEquals("7 64 7", at(s.player("bob")));
		assertEquals("8 64 8", at(s.player("carol")));
		// With nobody killed, the deathmatch times out; 3700 ticks leaves room above 3600, which
		// is 3 minutes at 20 ticks a second.
		out = s.tickUntil("nobody won", 3700);
		assertTrue(out.contains("[bob] [SG] The deathmatch is now over, nobody won the game"));
		assertEquals("100 64 100", at(s.player("bob")));
		assertEquals(Material.DIAMOND, s.player("bob").getItemInHand().getType());
		assertEquals(Material.IRON_HELMET, s.player("bob").getInventory().getArmorContents()[3].getType());
		assertEquals(7, s.player("bob").getLevel());
		assertFalse(out.contains("Exception"));
		// A second game in the same lobby also reaches the deathmatch, and bob again lands on the
		// first deathmatch spawn, which shows the lobby and map were reset.
		s.run("bob /sg join lobby1", "carol /sg join lobby1");
		out = s.tickUntil("3 minutes", 2000);
		assertTrue(out.contains("The deathmatch ends automaticly in 3 minutes!"));
		assertEquals("7 64 7", at(s.player("bob")));
	}

	/**
	 * lobby2 has no linked map, so its countdown cannot pick one: 300 ticks pass with no
	 * exception, and once arena1 is moved from lobby1 to lobby2, voting ends within the next 40
	 * ticks.
	 */
	@Test
	void aLobbyWithoutAFreeMapWaitsForOne() throws Exception {
		TestServer s = new TestServer(dir);
		s.setUpArena();
		s.run("alice /sg createlobby lobby2", "login bob", "login carol", "bob /sg join lobby2", "carol /sg join lobby2");
		assertFalse(s.run("tick 300").contains("Exception"));
		String out = s.run("alice /sg removelink arena1 lobby1", "alice /sg link arena1 lobby2", "tick 40");
		assertTrue(out.contains("[bob] [SG] Voting has ended! The map arena1 has won!"));
	}

	/**
	 * forcestart ends the lobby wait at once: within 30 ticks voting has ended and both players
	 * stand on their map spawns.
	 */
	@Test
	void forceStartSkipsTheWarmUp() throws Exception {
		TestServer s = new TestServer(dir);
		s.setUpArena();
		s.run("login bob", "login carol", "bob /sg join lobby1", "carol /sg join lobby1");
		String out = s.run("alice /sg forcestart lobby1", "tick 30");
		assertTrue(out.contains("Voting has ended!"));
		assertEquals("5 64 5", at(s.player("bob")));
		assertEquals("10 64 10", at(s.player("carol")));
		assertTrue(s.run("alice /sg forcestart nolobby").contains("Could not recognize that lobby!"));
	}

	/**
	 * startGame leaves bob and carol in a running game, which erin then spectates.
	 */
	@Test
	void spectatorsPickALivingPlayerFromTheCompassMenu() throws Exception {
		TestServer s = new TestServer(dir);
		s.startGame();
		s.run("login erin", "erin give DIAMOND");
		assertTrue(s.run("erin /sg spectate nolobby").contains("Could not recognize that lobby!"));
		s.run("erin /sg spectate lobby1");
		// Spectating puts the menu item, whose name carries colour codes, in the hand, allows
		// flight and hides the spectator from the players.
		assertEquals("§b§lSpectator Menu", s.player("erin").getItemInHand().getItemMeta().getDisplayName());
		assertTrue(s.player("erin").getAllowFlight());
		assertFalse(s.player("bob").canSee(s.player("erin")));
		s.run("erin use");
		Inventory menu = s.player("erin").getOpenInventory().getTopInventory();
		assertEquals("Who do you want to spectate?", menu.getTitle());
		// Slot 1 of the menu holds carol, the second player in the game.
		assertEquals("carol", menu.getItem(1).getItemMeta().getDisplayName());
		// Clicking a player's entry teleports the spectator to that player at 10 64 10 and leaves
		// the compass in the hand.
		s.run("erin click 1");
		assertEquals("10 64 10", at(s.player("erin")));
		assertEquals(Material.COMPASS, s.player("erin").getItemInHand().getType());
		// The killing hit ends the game, and with it the spectating: erin gets her diamond back,
		// goes to 100 64 100 and is visible again.
		s.run("bob hit carol 30");
		assertEquals("ItemStack{DIAMOND x 1}", s.player("erin").getItemInHand().toString());
		assertEquals("100 64 100", at(s.player("erin")));
		assertTrue(s.player("alice").canSee(s.player("erin")));
		s.run("bob /sg join lobby1", "carol /sg join lobby1");
		s.tickUntil("Grace periode is now over!", 800);
		s.run("erin /sg spectate lobby1", "erin use");
		// Only two players start this second game, so slot 2 of the menu stays empty.
		assertNull(s.player("erin").getOpenInventory().getTopInventory().getItem(2));
	}

	/**
	 * Shows that the menu lists all 37 starting players, living or dead, after 28 of them die in
	 * lava.
	 */
	@Test
	void theSpectatorMenuHoldsEveryStartingPlayer() throws Exception {
		TestServer s = new TestServer(dir);
		s.setUpArena();
		for (int i = 0; i < 37; i++) {
			// Each turn moves alice to x = i on row z = 40, adds a map spawn there, and logs in
			// one more player who joins lobby1.
			s.run("alice tp " + i + " 64 40", "alice /sg setspawn arena1", "login p" + i, "p" + i + " /sg join lobby1");
		}
		s.tickUntil("Grace periode is now over!", 1500);
		for (int i = 0; i < 28; i++) {
			s.run("p" + i + " hurt LAVA 30");
		}
		s.run("tick 2", "login erin", "erin /sg spectate lobby1", "erin use");
		Inventory menu = s.player("erin").getOpenInventory().getTopInventory();
		// 37 entries need more than 36 slots, so the menu takes the full 54, six rows of 9.
		assertEquals(54, menu.getSize());
		// A dead player stays listed with the §c colour prefix, while the living p36 keeps a plain
		// name.
		assertEquals("§cp0", menu.getItem(0).getItemMeta().getDisplayName());
		assertEquals("p36", menu.getItem(36).getItemMeta().getDisplayName());
	}

	/**
	 * The extra configuration lines add an item list for lvl4 with one entry carrying
	 * fireaspect:2; a wool marker in a chest's first slot chooses what that chest is filled with.
	 */
	@Test
	void chestsAreFilledOnceFromTheMarkersLevel() throws Exception {
		TestServer s = new TestServer(dir, "  ratio: 1000000\n  lvl4:\n  - '276,1,0,fireaspect:2'");
		s.run("setblock 6 64 6 CHEST", "setblock 9 64 6 CHEST", "setblock 12 64 6 CHEST", "setblock 6 64 9 CHEST",
				"setblock 7 64 9 CHEST");
		s.startGame();
		Inventory wool = ((Chest) s.block(9, 64, 6).getState()).getBlockInventory();
		// Wool with data 2 marks the chest at 9 64 6 and wool with data 3 the one at 12 64 6;
		// opening them swaps the wool for an iron sword and for the configured fireaspect item.
		wool.setItem(0, new ItemStack(Material.WOOL, 1, (short) 2));
		Inventory fire = ((Chest) s.block(12, 64, 6).getState()).getBlockInventory();
		fire.setItem(0, new ItemStack(Material.WOOL, 1, (short) 3));
		// The first right-click fills each chest; the unmarked one gets a wooden sword and a
		// leather helmet among its items.
		s.run("bob right 6 64 6", "bob right 9 64 6", "bob right 12 64 6");
		Inventory plain = ((Chest) s.block(6, 64, 6).getState()).getBlockInventory();
		assertTrue(items(plain).contains("WOOD_SWORD") && items(plain).contains("LEATHER_HELMET"));
		assertTrue(items(wool).contains("IRON_SWORD") && !items(wool).contains("WOOL"));
		assertTrue(java.util.Arrays.toString(fire.getContents()).contains("FIRE_ASPECT]=2"));
		// A cleared chest stays empty on a second click, so each chest is filled only once.
		plain.clear();
		s.run("bob right 6 64 6");
		assertEquals("", items(plain));
		// Both halves of a double chest are filled at the first click, and neither again.
		s.run("bob right 6 64 9");
		Inventory right = ((Chest) s.block(7, 64, 9).getState()).getBlockInventory();
		assertTrue(items(right).contains("WOOD_SWORD"));
		right.clear();
		s.run("bob right 7 64 9");
		assertEquals("", items(right));
	}

	/**
	 * Players in a game can neither place nor break blocks, and bob's /help gets no
	 * unknown-command reply while alice's does; alice, who is not playing, can still build.
	 */
	@Test
	void playersInAGameCannotBuildBreakOrUseOtherCommands() throws Exception {
		TestServer s = new TestServer(dir);
		s.run("setblock 5 63 5 STONE");
		s.startGame();
		s.run("bob give DIRT", "bob place 5 65 6", "bob break 5 63 5");
		assertEquals(Material.AIR, s.block(5, 65, 6).getType());
		assertEquals(Material.STONE, s.block(5, 63, 5).getType());
		assertFalse(s.run("bob /help").contains("Unknown command"));
		assertTrue(s.run("alice /help").contains("Unknown command"));
		s.run("alice give DIRT", "alice place 0 65 0");
		assertEquals(Material.DIRT, s.block(0, 65, 0).getType());
	}

	/**
	 * A 5-point hit leaves carol at 15 of 20 health; a 30-point hit kills her, bob wins, and carol
	 * is reset to the full 20.
	 */
	@Test
	void aLethalHitEndsTheGameWithTheKillerAsWinner() throws Exception {
		TestServer s = new TestServer(dir);
		s.startGame();
		String out = s.run("bob hit carol 5");
		assertEquals(15.0, s.player("carol").getHealth());
		out = s.run("bob hit carol 30");
		assertTrue(out.contains("[carol] [SG] carol was killed by bob"));
		assertTrue(out.contains("[carol] [SG] bob won the game!"));
		assertEquals("100 64 100", at(s.player("bob")));
		assertEquals(20.0, s.player("carol").getHealth());
	}

	/**
	 * startGameWithDave adds a third player, so one death leaves the game running with 2 tributes.
	 */
	@Test
	void deathsTheVoidAndQuittingTakePlayersOut() throws Exception {
		TestServer s = new TestServer(dir);
		s.startGameWithDave();
		// dave falls below the world and dies from void damage; the death strikes lightning and
		// puts dave in the plugin's Spectators map.
		String out = s.run("dave tp 12 -5 12", "dave hurt VOID 1", "tick 2");
		assertTrue(out.contains("[bob] [SG] dave died"));
		assertTrue(out.contains("2 tributes remain"));
		assertFalse(s.console.server.world.lightning.isEmpty());
		assertNotNull(((Map<?, ?>) s.field("SurvivalGames", "Spectators")).get("dave"));
		// bob's fall death leaves only carol, which ends the game and sends all three, the
		// spectator dave included, to 100 64 100.
		out = s.run("bob hurt FALL 30");
		assertTrue(out.contains("[carol] [SG] bob died"));
		assertTrue(out.contains("Game ended!"));
		assertEquals("100 64 100", at(s.player("bob")));
		assertEquals("100 64 100", at(s.player("carol")));
		assertEquals("100 64 100", at(s.player("dave")));
	}

	/**
	 * With lightning on death turned off, a game time of 30 and Few-Players at 2, any lightning
	 * after 12000 ticks comes from strikes on the players still alive, not from dave's death.
	 */
	@Test
	void lightningStrikesTheFewPlayersLeftWhenConfigured() throws Exception {
		TestServer s = new TestServer(dir, "On-death: false", "Game-Time: 30", "Few-Players: 2",
				"Deathmach: false");
		s.startGameWithDave();
		s.run("dave tp 12 -5 12", "dave hurt VOID 1", "tick 12000");
		assertFalse(s.console.server.world.lightning.isEmpty());
		for (Location l : s.console.server.world.lightning) {
			// dave died at y -5, so a strike with y above 0 hit one of the living players.
			assertTrue(l.getY() > 0, "no lightning where dave died");
		}
	}

	/**
	 * With a game time of 12, losing dave to lava leaves 2 players and starts the deathmatch
	 * countdown from 1 minute; the deathmatch then places bob and carol on 7 64 7 and 8 64 8.
	 */
	@Test
	void fewPlayersLeftStartTheDeathmatchCountdown() throws Exception {
		TestServer s = new TestServer(dir, "Game-Time: 12");
		s.startGameWithDave();
		String out = s.run("dave hurt LAVA 30") + s.tickUntil("3 minutes", 1300);
		assertTrue(out.contains("[bob] [SG] Deathmatch start in 1 minutes"));
		assertTrue(out.contains("[bob] [SG] Deathmatch start in 10 seconds"));
		assertTrue(out.contains("[bob] [SG] The deathmatch ends automaticly in 3 minutes!"));
		assertEquals("7 64 7", at(s.player("bob")));
		assertEquals("8 64 8", at(s.player("carol")));
		// Once carol is killed and both join again, the old deathmatch timer must not fire: a full
		// 3600 ticks, 3 minutes, pass without "nobody won".
		s.run("bob hit carol 30", "bob /sg join lobby1", "carol /sg join lobby1");
		assertFalse(s.run("tick 3600").contains("nobody won"));
	}

	/**
	 * carol quitting ends the game: bob goes to 100 64 100, is dropped from GamePlayers and can
	 * join again as the first of 24.
	 */
	@Test
	void quittingPlayersAreRestoredAndTheGameEnds() throws Exception {
		TestServer s = new TestServer(dir);
		s.startGame();
		s.run("carol quit");
		assertEquals("100 64 100", at(s.player("bob")));
		assertNull(((Map<?, ?>) s.field("SurvivalGames", "GamePlayers")).get("bob"));
		assertTrue(s.run("bob /sg join lobby1").contains("bob joined the lobby! (1/24)"));
	}

	/**
	 * Guns-Enabled turns on the CrackShot weapons and Resource-Pack names the pack that players
	 * are sent when the game starts.
	 */
	@Test
	void crackShotWeaponsReplaceChestItemsAndKill() throws Exception {
		TestServer s = new TestServer(dir, "Guns-Enabled: true", "Resource-Pack: 'http://localhost/pack.zip'",
				"    Material: IRON_SWORD");
		s.run("setblock 6 64 6 CHEST");
		s.startGame();
		// bob received exactly the configured pack.
		assertEquals("[http://localhost/pack.zip]", s.player("bob").resourcePacks.toString());
		Inventory chest = ((Chest) s.block(6, 64, 6).getState()).getBlockInventory();
		chest.setItem(0, new ItemStack(Material.WOOL, 1, (short) 2));
		// Opening a chest marked with data-2 wool now puts a Pistol among its items.
		s.run("bob right 6 64 6");
		assertTrue(items(chest).contains(" Pistol "), items(chest));
		// A 30-damage shot kills carol, and the death message names the shooter and the weapon.
		String out = s.run("bob shoot carol 30 Pistol");
		assertTrue(out.contains("[bob] [SG] carol was shot by bob with a Pistol"));
		assertTrue(out.contains("[bob] [SG] bob won the game!"));
	}
}
