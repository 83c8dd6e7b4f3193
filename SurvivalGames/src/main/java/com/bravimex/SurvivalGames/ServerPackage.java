/*
 * Holds the server's package names: CRAFTBUKKIT is the package of the running server class, and
 * MINECRAFT_SERVER adds that name, minus its first 23 characters, to net.minecraft.server.;
 * toString returns the name.
 */
package com.bravimex.SurvivalGames;

import org.bukkit.Bukkit;

public enum ServerPackage {
	MINECRAFT_SERVER("net.minecraft.server." + Bukkit.getServer().getClass().getPackage().getName().substring(23)), CRAFTBUKKIT(Bukkit.getServer().getClass().getPackage().getName());

	private final String packageName;

	private ServerPackage(String packageName) {
		this.packageName = packageName;
	}

	@Override
            public final String toString() {
		return this.packageName;
	}
}
