/*
 * Declares no event handlers, only one static untyped list shared by all instances.
 */
package com.bravimex.SurvivalGames.listener;

import java.util.ArrayList;

public final class RandomSpawnListener implements org.bukkit.event.Listener {
	public RandomSpawnListener() {
	}

	public static ArrayList entries = new ArrayList();
}
