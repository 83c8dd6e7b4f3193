package com.bravimex.SurvivalGames;

import org.bukkit.Effect;
import org.bukkit.Location;

/**
 * Particle effects the plugin plays, each shown through the world's particle call at a location.
 */
public enum ParticleEffect {
	FIREWORKS_SPARK(Effect.FIREWORKS_SPARK);

	private Effect effect;

	private ParticleEffect(Effect effect) {
		this.effect = effect;
	}

	/**
	 * Shows amount particles spread by the offsets around center, to players within 64 blocks.
	 */
	public void display(Location center, float offsetX, float offsetY, float offsetZ, float speed, int amount) {
		center.getWorld().spigot().playEffect(center, effect, 0, 0, offsetX, offsetY, offsetZ, speed, amount, 64);
	}
}
