/*
 * Holds the state of one game lobby: its status, the names of players and spectators, map votes,
 * claimed spawn slots and opened chests, with limits and timers taken from SurvivalGames.config
 * when the object is built. Field initializers read that config, so it must be set before any
 * Lobby is created. addPlayer sends a player to the lobby spawn and records the name, and addVote
 * counts votes per map name. During a round, spawn slots are claimed from the linked map's
 * numbered tables. reset puts the lobby back to WAITING and drops the GameManager, so the next
 * getGameManager call builds a new one.
 */
package com.bravimex.SurvivalGames.Objectes;

import com.bravimex.SurvivalGames.GameManager;
import com.bravimex.SurvivalGames.SurvivalGames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class Lobby {
	
	private boolean save = false;
	private Location spawn;
	private boolean deathmatchCountdownStarted = false;
	public SignWall signWall;
	
	/**
	 * A new lobby starts in WAITING, and reset returns it there; every other change goes through
	 * setGameStatus.
	 */
	public enum GameStatus {
		GRACE_PERIODE,
		INGAME,
		WAITING,
		COUNTING_DOWN;
	}
	private GameStatus gameStatus = GameStatus.WAITING;
	
	private String name;
	private int ID;
	public List<String> connectedMaps = new ArrayList<String>();
	public Map map;
	/**
	 * Vote counts keyed by map name; a map with no key has zero votes, as getVotes reports.
	 */
	private HashMap<String, Integer> mapVotes = new HashMap<String, Integer>();
	/**
	 * Players and spectators are stored by name, not as Player objects, so broadcastMessage looks
	 * each one up again through Bukkit.getPlayer.
	 */
	public ArrayList<String> players = new ArrayList<String>();
	public ArrayList<String> startPlayers = new ArrayList<String>();
	public ArrayList<String> specators = new ArrayList<String>();
	/**
	 * Holds claimed keys in the form "3S", filled by getNextSpawn and emptied only by reset.
	 */
	private ArrayList<String> takenSpawns = new ArrayList<String>();
	private ArrayList<String> takenDeathmatchSpawns = new ArrayList<String>();
	public ArrayList<Block> openedChests = new ArrayList<Block>();
	private int countDown = 15;
	/**
	 * Built as text, so a lobby time of 30 gives "0:30"; reset rebuilds it from the current config
	 * value.
	 */
	private String warmUpTime = "0:" + SurvivalGames.config.getLobbyTime();
	/**
	 * maxPlayers and requiredPlayers are read from config only once, at construction, and reset
	 * leaves them alone, so values set through their setters last across rounds.
	 */
	private int maxPlayers = SurvivalGames.config.getMaxPlayers();
	private int required_Players = SurvivalGames.config.getRequiredPlayers();
	protected GameManager gameManager = null;
	/**
	 * Creates the manager on first use and re-links it to this lobby on every call, including a
	 * manager handed in through setGameManager.
	 */
	public GameManager getGameManager() {
		if (this.gameManager == null) {
			this.gameManager = new GameManager();
		}
		this.gameManager.setLobby(this);
		return this.gameManager;
	}
	
	/**
	 * Players, starting players, spectators, votes and opened chests get new lists, so references
	 * taken earlier keep the old contents. takenSpawns and takenDeathmatchSpawns are cleared in
	 * place, which also empties a list handed in through setTakenSpawns.
	 */
	public void reset() {
		if (map != null) {
			this.map.reset();
		}
		this.gameStatus = GameStatus.WAITING;
		this.mapVotes = new HashMap<String, Integer>();
		this.players = new ArrayList<String>();
		this.startPlayers = new ArrayList<String>();
		this.specators = new ArrayList<String>();
		this.takenSpawns.clear();
		this.takenDeathmatchSpawns.clear();
		this.openedChests = new ArrayList<Block>();
		this.countDown = 15;
		this.warmUpTime = "0:" + SurvivalGames.config.getLobbyTime();
		this.gameManager = null;
		this.deathmatchCountdownStarted = false;
	}
	
	public void setTakenSpawns(ArrayList<String> ts) {
		takenSpawns = ts;
	}
	
	public void setMapVotes(HashMap<String, Integer> mv) {
		mapVotes = mv;
	}
	
	public HashMap<String, Integer> getMapVotes() {
		return mapVotes;
	}
	
	public void setGameManager(GameManager gm) {
		gameManager = gm;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public ArrayList<String> getSpecators() {
		return specators;
	}
	public void setSpecators(ArrayList<String> specators) {
		this.specators = specators;
	}
	
	/**
	 * A second call with the same player adds the name a second time, because players is a plain
	 * list.
	 */
	public void addPlayer(Player p) {
		p.teleport(getSpawn());
		this.players.add(p.getName());
	}
	
	/**
	 * Claims the first spawn key, 1 to the number of spawns, not yet taken and returns its
	 * location, or null when all are taken. A claim is stored as the key plus "S", so key 3 is stored as "3S".
	 */
	public Location getNextSpawn() {
		for (int x=1;x <= map.spawns.size();x++) {
			if (!takenSpawns.contains(x + "S")) {
				takenSpawns.add(x + "S");
				return map.spawns.get(x);
			}
		}
		return null;
	}
	
	/**
	 * Works like getNextSpawn, but keeps its claims in a separate list, so normal and deathmatch
	 * claims do not block each other.
	 */
	public Location getNextDeathmachSpawn() {
		for (int x=1;x <= map.deathmatchSpawns.size();x++) {
			if (!takenDeathmatchSpawns.contains(x + "S")) {
				takenDeathmatchSpawns.add(x + "S");
				return map.deathmatchSpawns.get(x);
			}
		}
		return null;
	}
	
	public int getCountDown() {
		return countDown;
	}

	public void setCountDown(int countDown) {
		this.countDown = countDown;
	}
	/**
	 * The first vote for a map stores 1, and a map already at 2 goes to 3. Votes are keyed by
	 * name, so two Map objects with the same name share one count.
	 */
	public void addVote(Map m) {
		int votes = 1;
		if (mapVotes.containsKey(m.getName())) {
			votes = mapVotes.get(m.getName()) + 1;
		}
		mapVotes.remove(m.getName());
		mapVotes.put(m.getName(), votes);
	}

	public int getVotes(String map) {
		if (!mapVotes.containsKey(map)) {
			return 0;
		}
		return mapVotes.get(map);
	}
	
	/**
	 * Each message gets the configured prefix. Players receive it first, then spectators.
	 */
	public void broadcastMessage(String msg) {
		for (String s : getPlayers()) {
			Bukkit.getPlayer(s).sendMessage(SurvivalGames.config.getPrefix() + msg);
		}
		for (String s : getSpecators()) {
			Bukkit.getPlayer(s).sendMessage(SurvivalGames.config.getPrefix() + msg);
		}
	}
	
	public int getMaxPlayers() {
		return maxPlayers;
	}
	public void setMaxPlayers(int maxPlayers) {
		this.maxPlayers = maxPlayers;
	}
	public int getRequired_Players() {
		return required_Players;
	}
	public void setRequired_Players(int required_Players) {
		this.required_Players = required_Players;
	}
	public Map getMap() {
		return map;
	}
	public void setMap(Map map) {
		this.map = map;
	}
	public GameStatus getGameStatus() {
		return gameStatus;
	}
	public void setGameStatus(GameStatus gameStatus) {
		this.gameStatus = gameStatus;
	}
	public Location getSpawn() {
		return spawn;
	}
	public void setSpawn(Location spawn) {
		this.spawn = spawn;
	}
	public ArrayList<String> getPlayers() {
		return players;
	}
	public void setPlayers(ArrayList<String> players) {
		this.players = players;
	}
	public String getWarmUpTime() {
		return warmUpTime;
	}
	public void setWarmUpTime(String warmUpTime) {
		this.warmUpTime = warmUpTime;
	}

	public boolean isSave() {
		return save;
	}

	public void setSave(boolean save) {
		this.save = save;
	}

	public List<String> getConnectedMaps() {
		return connectedMaps;
	}

	public void setConnectedMaps(List<String> connectedMaps) {
		this.connectedMaps = connectedMaps;
	}

	public SignWall getSignWall() {
		return signWall;
	}

	public void setSignWall(SignWall signWall) {
		this.signWall = signWall;
	}

	public boolean isDeathmatchCountdownStarted() {
		return deathmatchCountdownStarted;
	}

	public void setDeathmatchCountdownStarted(boolean deathmatchCountdownStarted) {
		this.deathmatchCountdownStarted = deathmatchCountdownStarted;
	}
}
