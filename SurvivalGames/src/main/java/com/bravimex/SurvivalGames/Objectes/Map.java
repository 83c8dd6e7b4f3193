/*
 * Describes one arena: its name, two corner positions, numbered normal and deathmatch spawn
 * locations, a clock, the name of the lobby it is linked to, and the remaining game time as text.
 * While the save flag is on, setting either position or replacing the spawn table writes the whole
 * map through SurvivalGames.configManager. The other setters only change memory. Lobby claims
 * spawns by keys from 1 up to the table size and calls reset at the end of a round.
 */
package com.bravimex.SurvivalGames.Objectes;

import com.bravimex.SurvivalGames.BlockClock;
import com.bravimex.SurvivalGames.SurvivalGames;

import java.util.HashMap;

import org.bukkit.Location;

public class Map {

    private String name;
    /**
     * A BlockClock stored and returned as given; nothing in this class updates it.
     */
    private BlockClock clock;

    private boolean inUse = false;
    private boolean save = false;
    private String linkedUpToLobby ;
    private Location firstPosition;
    private Location secondPosition;

    private String clockLocation;
    /**
     * Minutes from config followed by ":00", so a game time of 10 gives "10:00".
     */
    private String gameTime = SurvivalGames.config.getGameTime() + ":00";
    /**
     * These tables are public, so entries put into them directly skip the save that setSpawns
     * performs.
     */
    public HashMap<Integer, Location> spawns = new HashMap<Integer, Location>();
    public HashMap<Integer, Location> deathmatchSpawns = new HashMap<Integer, Location>();

    /**
     * Only the use flag and the game time are reset; spawns, deathmatch spawns and positions stay
     * as they are for the next game.
     */
    public void reset() {
        this.inUse = false;
        this.gameTime = SurvivalGames.config.getGameTime() + ":00";
    }

    public Location getFirstPosition() {
        return firstPosition;
    }

    public void setFirstPosition(Location firstPosition) {
        this.firstPosition = firstPosition;
        if (this.save) {
            SurvivalGames.configManager.saveMap(this);
        }
    }

    public Location getSecondPosition() {
        return secondPosition;
    }

    public void setSecondPosition(Location secondPosition) {
        this.secondPosition = secondPosition;
        if (this.save) {
            SurvivalGames.configManager.saveMap(this);
        }
    }

    public HashMap<Integer, Location> getSpawns() {
        return spawns;
    }

    /**
     * Saves the new table at once when save is on. setDeathmatchSpawns below does not save.
     */
    public void setSpawns(HashMap<Integer, Location> spawns) {
        this.spawns = spawns;
        if (this.save) {
            SurvivalGames.configManager.saveMap(this);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HashMap<Integer, Location> getDeathmatchSpawns() {
        return deathmatchSpawns;
    }

    public void setDeathmatchSpawns(HashMap<Integer, Location> deathmatchSpawns) {
        this.deathmatchSpawns = deathmatchSpawns;
    }

    public String getGameTime() {
        return gameTime;
    }

    public void setGameTime(String gameTime) {
        this.gameTime = gameTime;
    }

    public boolean isSave() {
        return save;
    }

    /**
     * Turning save on does not write the map by itself; the next position or spawn change does.
     */
    public void setSave(boolean save) {
        this.save = save;
    }

    public boolean isInUse() {
        return inUse;
    }

    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }

    public String getLinkedUpToLobby() {
        return linkedUpToLobby;
    }

    public void setLinkedUpToLobby(String linkedUpToLobby) {
        this.linkedUpToLobby = linkedUpToLobby;
    }

    public BlockClock getClock() {
        return clock;
    }

    public void setClock(BlockClock clock) {
        this.clock = clock;
    }

    public String getClockLocation() {
        return clockLocation;
    }

    public void setClockLocation(String clockLocation) {
        this.clockLocation = clockLocation;
    }
}
