/*
 * Pairs a sign location with a place number; a plain holder with no checks, starting as null and
 * 0.
 */
package com.bravimex.SurvivalGames.SQL;

import org.bukkit.Location;

public final class ScoreSign {

	private Location location;
	private int place;
	
	public final Location getLocation() {
		return location;
	}
	public final void setLocation(Location location) {
		this.location = location;
	}
	public final int getPlace() {
		return place;
	}
	public final void setPlace(int place) {
		this.place = place;
	}
	
	
}
