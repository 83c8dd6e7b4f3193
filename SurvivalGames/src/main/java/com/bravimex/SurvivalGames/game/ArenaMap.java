package com.bravimex.SurvivalGames.game;

import com.bravimex.SurvivalGames.SurvivalGames;
import com.bravimex.SurvivalGames.GameUtils;

import java.util.HashMap;

import org.bukkit.Location;

/**
 * Map definition: linked lobby name, two corner points, and spawn and deathmatch spawn locations keyed by index.
 */
public final class ArenaMap {

    private String name;
    // The clock of this map.
    private GameUtils clock;
    // Is the map loaded?
    private boolean loaded = false;
    // Is initialized
    private boolean initialized = false;
    // The linked lobby.
    private String linkedLobby;
    // Point A.
    private Location pointA;
    // Point B.
    private Location pointB;
    // The clock location.
    private String clockLocation;
    // The game time.
    private String gameTime = SurvivalGames.settings.getGameTime() + ":" + "00";
    // Spawns for the arena.
    public HashMap<Integer, Location> spawns = new HashMap<Integer, Location>();
    // Deathmatch spawns for the arena.
    public HashMap<Integer, Location> deathmatchSpawns = new HashMap<Integer, Location>();

    // Reset the map state.
    public final void reset() {
        // Clears the loaded flag and the deathmatch spawns. Spawns, points, linked lobby and names are kept.
        loaded = false;
        // Game time is the Game-Time setting as minutes, so 5 gives "5:00".
        gameTime = SurvivalGames.settings.getGameTime() + ":" + "00";
        deathmatchSpawns = new HashMap<Integer, Location>();
    }

    // Get point A.
    public final Location getPointA() {
        return pointA;
    }

    // Set point A.
    public final void setPointA(Location value) {
        // Once initialized, the data store is notified before the new value is stored, so saveArena
        // still sees the previous value.
        if (initialized) {
            SurvivalGames.mapDataStore.saveArena(this);
        }
        pointA = value;
    }

    // Get point B.
    public final Location getPointB() {
        return pointB;
    }

    // Set point B.
    public final void setPointB(Location value) {
        if (initialized) {
            SurvivalGames.mapDataStore.saveArena(this);
        }
        pointB = value;
    }

    // Set spawns.
    @SuppressWarnings("unchecked")
    public final void setSpawns(HashMap<Integer, Location> value) {
        if (initialized) {
            SurvivalGames.mapDataStore.saveArena(this);
        }
        spawns = value;
    }

    // Get the name.
    public final String getName() {
        return name;
    }

    // Set the name.
    public final void setName(String value) {
        name = value;
    }

    // Get the game time.
    public final String getGameTime() {
        return gameTime;
    }

    // Set the game time.
    public final void setGameTime(String value) {
        gameTime = value;
    }

    /**
     * Marks the map initialized, after which the point and spawn setters notify the data store.
     */
    public final void setInitialized(boolean value) {
        initialized = true;
    }

    // Is the map loaded?
    public final boolean isLoaded() {
        return loaded;
    }

    // Set the loaded boolean.
    public final void setLoaded(boolean value) {
        loaded = value;
    }

    // Get the linked lobby.
    public final String getLinkedLobby() {
        return linkedLobby;
    }

    // Set the linked lobby.
    public final void setLinkedLobby(String value) {
        linkedLobby = value;
    }

    // Get the clock.
    public final GameUtils getClock() {
        return clock;
    }

    // Set the clock.
    public final void setClock(GameUtils value) {
        clock = value;
    }

    // Get the clock location.
    public final String getClockLocation() {
        return clockLocation;
    }

    // Set the clock location.
    public final void setClockLocation(String value) {
        clockLocation = value;
    }
}
