package com.bravimex.SurvivalGames.listener;

import java.util.ArrayList;
import java.util.Random;

/**
 * entries is a single static list shared across every instance.
 */
public final class RandomSpawnListener implements org.bukkit.event.Listener {
	public RandomSpawnListener() {
		Random rand = new Random();
	}

	public static ArrayList entries = new ArrayList();
}
