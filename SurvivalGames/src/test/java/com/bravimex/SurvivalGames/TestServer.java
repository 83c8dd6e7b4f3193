package com.bravimex.SurvivalGames;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.block.Block;

import stubserver.Console;
import stubserver.StubPlayer;

/**
 * Starts the stand-in server with the plug-in from target/classes, as the console does, in a data
 * folder of the test's own, with config.yml keys overridden as "Key: value".
 */
public class TestServer {

	public final File dir;
	public Console console;

	public TestServer(File dir, String... config) throws IOException {
		this.dir = dir;
		File data = new File(dir, "plugins/SurvivalGames");
		data.mkdirs();
		String yml = new String(Files.readAllBytes(new File("target/classes/config.yml").toPath()), StandardCharsets.UTF_8);
		// Short games, and chests that keep the marker's level, unless a test says otherwise.
		yml = yml.replace("Lobby-Time: 60", "Lobby-Time: 10").replace("Grace-Period: 30", "Grace-Period: 3")
				.replace("Game-Time: 30", "Game-Time: 1").replace("ratio: 2", "ratio: 1000000");
		for (String line : config) {
			String key = line.substring(0, line.indexOf(':'));
			yml = yml.replaceAll("(?m)^" + key + ":.*$", line);
		}
		Files.write(new File(data, "config.yml").toPath(), yml.getBytes(StandardCharsets.UTF_8));
		start();
	}

	/**
	 * Loads the plug-in into a new server on the same folder, as after a restart; the lines build
	 * the world it finds (the stand-in's world is not saved).
	 */
	public void start(String... world) {
		console = new Console(dir);
		run(world);
		console.load(new File("target/classes"));
	}

	/** Runs console lines and returns all they printed. */
	public String run(String... lines) {
		StringBuilder out = new StringBuilder();
		for (String line : lines) {
			out.append(console.run(line));
		}
		return out.toString();
	}

	/** Runs ticks one by one until the output holds text, at most max ticks; returns the output. */
	public String tickUntil(String text, int max) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < max && out.indexOf(text) < 0; i++) {
			out.append(console.run("tick 1"));
		}
		return out.toString();
	}

	public StubPlayer player(String name) {
		return console.server.player(name);
	}

	public Block block(int x, int y, int z) {
		return console.server.world.getBlockAt(x, y, z);
	}

	/** A static field of a plug-in class, as the loaded plug-in sees it. */
	public Object field(String className, String field) throws Exception {
		ClassLoader loader = console.server.getPlugin().getClass().getClassLoader();
		return Class.forName("com.bravimex.SurvivalGames." + className, true, loader).getField(field).get(null);
	}

	/** Map arena1 (two spawns, two deathmatch spawns), lobby lobby1 linked to it, fallback at 100 64 100. */
	public String setUpArena() {
		return run("login alice", "op alice", "alice /sg createmap arena1", "alice left 0 64 0", "alice right 20 64 20",
				"alice tp 5 64 5", "alice /sg setspawn arena1", "alice tp 10 64 10", "alice /sg setspawn arena1",
				"alice tp 7 64 7", "alice /sg setdeathmatchspawn arena1", "alice tp 8 64 8",
				"alice /sg setdeathmatchspawn arena1", "alice tp 100 64 100", "alice /sg setfallbacklocation",
				"alice tp 50 64 50", "alice /sg createlobby lobby1", "alice /sg link arena1 lobby1");
	}

	/** Sets up the arena, lets bob and carol join and plays until the grace period is over. */
	public String startGame() {
		return setUpArena() + play();
	}

	/** As startGame, with dave joining first and a third spawn and deathmatch spawn for him. */
	public String startGameWithDave() {
		return setUpArena() + run("alice tp 12 64 12", "alice /sg setspawn arena1", "alice tp 9 64 9",
				"alice /sg setdeathmatchspawn arena1", "login dave", "dave /sg join lobby1") + play();
	}

	private String play() {
		return run("login bob", "login carol", "bob /sg join lobby1", "carol /sg join lobby1")
				+ tickUntil("Grace periode is now over!", 800);
	}
}
