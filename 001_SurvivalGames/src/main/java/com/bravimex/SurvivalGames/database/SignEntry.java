package com.bravimex.SurvivalGames.database;

import org.bukkit.Location;

/**
 * A leaderboard sign: where it stands and which rank, 0 being top, it shows.
 */
public final class SignEntry {

	private Location location;
	private int index;
	
	public final Location getLocation() {
		return location;
	}
	public final void setLocation(Location location) {
		this.location = location;
	}
	public final int getIndex() {
		return index;
	}
	public final void setIndex(int index) {
		this.index = index;
	}
	
	
}
