package com.bravimex.SurvivalGames.game;

import com.bravimex.SurvivalGames.SurvivalGames;
import com.bravimex.SurvivalGames.GameSession;
import com.bravimex.SurvivalGames.Objectes.SignWall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * State of one arena. The raw lists alivePlayers and spectators hold player names as strings, and
 * the vote map holds map name to count.
 */
public final class Arena {

    public ArenaMap arenaMap;
    private Location lobby;
    private boolean started = false;
    public SignWall signs;
    private GameState state = GameState.WAITING;
    private String name;
    public List<String> connectedMaps = new ArrayList<String>();
    private HashMap<String, Integer> votes = new HashMap<String, Integer>();
    public ArrayList<String> alivePlayers = new ArrayList<String>();
    public ArrayList<String> startPlayers = new ArrayList<String>();
    public ArrayList<String> spectators = new ArrayList<String>();
    private ArrayList usedSpawns = new ArrayList();
    private ArrayList usedDeathmatchSpawns = new ArrayList();
    private int countdown;
    private String time;
    private int maxPlayers;
    private int requiredPlayers;
    private GameSession session;

    // Constructor.
    public Arena() {
        countdown = 15;
        // The time text is "0:" plus the lobby countdown seconds, so 30 gives "0:30". reset sets both
        // back to these values.
        time = "0:" + SurvivalGames.settings.getLobbyCountdown();
        maxPlayers = SurvivalGames.settings.getMaxPlayers();
        requiredPlayers = SurvivalGames.settings.getRequiredPlayers();
        session = null;
    }

    // Get the session.
    public final GameSession getSession() {
        // The session is created lazily. setLobby runs on every call, so the returned session
        // always points at this arena.
        if (session == null) {
            session = new GameSession();
        }
        session.setLobby(this);
        return session;
    }

    // Reset the arena.
    @SuppressWarnings("unchecked")
    public final void reset() {
        // arenaMap may still be unset, so the map is only reset when present.
        if (arenaMap != null) {
            arenaMap.reset();
        }
        // Reset variables
        state = GameState.WAITING;
        // These collections are replaced, not cleared, so references taken earlier from getVotes
        // or the public fields stop seeing updates. usedSpawns and usedDeathmatchSpawns are cleared in place.
        votes = new HashMap();
        alivePlayers = new ArrayList();
        spectators = new ArrayList();
        usedSpawns.clear();
        usedDeathmatchSpawns.clear();
        countdown = 15;
        time = "0:" + SurvivalGames.settings.getLobbyCountdown();
        session = null;
        started = false;
    }

    // Get votes.
    @SuppressWarnings("unchecked")
    public final HashMap<String, Integer> getVotes() {
        return votes;
    }

    // Get the name.
    public final String getName() {
        return name;
    }

    // Set the name.
    public final void setName(String value) {
        name = value;
    }

    // Take a spawn.
    public final Location takeSpawn() {
        // Tries keys 1 to size in order and marks each one as i + "S". With 4 entries, keys 1, 2,
        // 3 and 4 are tried. Returns null once all are taken or when a key is absent.
        for (int i = 1; i <= arenaMap.spawns.size(); i++) {
            if (!usedSpawns.contains(i + "S")) {
                usedSpawns.add(i + "S");
                return arenaMap.spawns.get(i);
            }
        }
        return null;
    }

    // Take a deathmatch spawn.
    public final Location takeDeathmatchSpawn() {
        // Same scan as takeSpawn, but deathmatch spawns are tracked in their own usedDeathmatchSpawns record.
        for (int i = 1; i <= arenaMap.deathmatchSpawns.size(); i++) {
            if (!usedDeathmatchSpawns.contains(i + "S")) {
                usedDeathmatchSpawns.add(i + "S");
                return arenaMap.deathmatchSpawns.get(i);
            }
        }
        return null;
    }

    // Get the countdown time.
    public final int getCountdown() {
        return countdown;
    }

    // Set the countdown time.
    public final void setCountdown(int value) {
        countdown = value;
    }

    // Add a vote.
    public final void addVote(ArenaMap map) {
        // Counts are stored under the map name. The first vote stores 1, and the third vote for a
        // map stores 3. Remove-then-put leaves one entry per name.
        int votes = 1;
        if (this.votes.containsKey(map.getName())) {
            votes = this.votes.get(map.getName()) + 1;
        }
        this.votes.remove(map.getName());
        this.votes.put(map.getName(), votes);
    }

    // Get vote count.
    public final int getVoteCount(String mapName) {
        // A map with no votes reports 0 instead of failing on a null unboxing.
        if (!votes.containsKey(mapName)) {
            return 0;
        }
        return votes.get(mapName);
    }

    // Broadcast a message to all players and spectators.
    public final void broadcast(String message) {
        // Every name here must belong to an online player, because getPlayer yields null otherwise
        // and sendMessage would throw. The settings prefix goes before each message.
        for (String name : alivePlayers) {
            Bukkit.getPlayer(name).sendMessage(SurvivalGames.settings.getPrefix() + message);
        }
        for (String name : spectators) {
            Bukkit.getPlayer(name).sendMessage(SurvivalGames.settings.getPrefix() + message);
        }
    }

    // Get max players.
    public final int getMaxPlayers() {
        return maxPlayers;
    }

    // Get required players.
    public final int getRequiredPlayers() {
        return requiredPlayers;
    }

    // Get state.
    public final GameState getState() {
        return state;
    }

    // Set state.
    public final void setState(GameState value) {
        state = value;
    }

    // Get the lobby.
    public final Location getLobby() {
        return lobby;
    }

    // Set the lobby.
    public final void setLobby(Location lobby) {
        this.lobby = lobby;
    }

    // Get the time in m:ss.
    public final String getTime() {
        return time;
    }

    // Set the time in m:ss.
    public final void setTime(String value) {
        System.out.print(value);
        time = value;
    }

    // Check if is started.
    public final boolean isStarted() {
        return started;
    }

    // Set the started boolean.
    public final void setStarted(boolean value) {
        started = value;
    }
}
