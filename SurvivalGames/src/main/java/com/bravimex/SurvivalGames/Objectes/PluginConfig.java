/*
 * A holder for plugin-wide settings with one getter and one setter per field and no logic of its
 * own. Lobby and Map read it through the static SurvivalGames.config. The values are set from
 * outside this class. Until they are set, the primitive fields stay at false or 0 and the
 * reference fields stay null.
 */
package com.bravimex.SurvivalGames.Objectes;

import java.util.HashMap;

import org.bukkit.Material;

public class PluginConfig {
	
	/**
	 * Put in front of every message that Lobby.broadcastMessage sends.
	 */
	private String prefix;
	private boolean broadcastWin;
	private boolean deathmach;
	private boolean SQLEnabled;
	private int killPoints;
	private int winPoints;
	private boolean lightningOnDeath;
	private boolean lightningOnFewPlayers;
	private int fewPlayers;
	/**
	 * Lobby uses this as the part after "0:" in its warm-up time, both at construction and on
	 * every reset.
	 */
	private int lobbyTime;
	/**
	 * Each Lobby copies maxPlayers and requiredPlayers only when it is constructed. A change here
	 * reaches lobbies created afterwards, not existing ones, even after they reset.
	 */
	private int maxPlayers;
	private int requiredPlayers;
	private int gracePeriod;
	/**
	 * Map puts this in front of ":00" to form its game time, and re-reads it on each Map.reset, so
	 * a change takes effect in the next round.
	 */
	private int gameTime;
	private int deathmatchStart;
	private boolean kickPlayer;
	
	private boolean gunsEnabled;
	private String resourcePack;
	/**
	 * Maps a Material to a String. It stays null until setWeapons is called, and the setter keeps
	 * the given map itself rather than a copy.
	 */
	private HashMap<Material, String> weapons;
	
	
	public String getPrefix() {
		return prefix;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public boolean isBroadcastWin() {
		return broadcastWin;
	}
	public void setBroadcastWin(boolean broadcastWin) {
		this.broadcastWin = broadcastWin;
	}
	public boolean isDeathmach() {
		return deathmach;
	}
	public void setDeathmach(boolean deathmach) {
		this.deathmach = deathmach;
	}
	public boolean isSQLEnabled() {
		return SQLEnabled;
	}
	public void setSQLEnabled(boolean sQLEnabled) {
		SQLEnabled = sQLEnabled;
	}
	public int getFewPlayers() {
		return fewPlayers;
	}
	public void setFewPlayers(int fewPlayers) {
		this.fewPlayers = fewPlayers;
	}
	public int getKillPoints() {
		return killPoints;
	}
	public void setKillPoints(int killPoints) {
		this.killPoints = killPoints;
	}
	public int getWinPoints() {
		return winPoints;
	}
	public void setWinPoints(int winPoints) {
		this.winPoints = winPoints;
	}
	public boolean isLightningOnDeath() {
		return lightningOnDeath;
	}
	public void setLightningOnDeath(boolean lightningOnDeath) {
		this.lightningOnDeath = lightningOnDeath;
	}
	public boolean isLightningOnFewPlayers() {
		return lightningOnFewPlayers;
	}
	public void setLightningOnFewPlayers(boolean lightningOnFewPlayers) {
		this.lightningOnFewPlayers = lightningOnFewPlayers;
	}
	public int getLobbyTime() {
		return lobbyTime;
	}
	public void setLobbyTime(int lobbyTime) {
		this.lobbyTime = lobbyTime;
	}
	public int getMaxPlayers() {
		return maxPlayers;
	}
	public void setMaxPlayers(int maxPlayers) {
		this.maxPlayers = maxPlayers;
	}
	public int getRequiredPlayers() {
		return requiredPlayers;
	}
	public void setRequiredPlayers(int requiredPlayers) {
		this.requiredPlayers = requiredPlayers;
	}
	public int getGracePeriod() {
		return gracePeriod;
	}
	public void setGracePeriod(int gracePeriod) {
		this.gracePeriod = gracePeriod;
	}
	public int getGameTime() {
		return gameTime;
	}
	public void setGameTime(int gameTime) {
		this.gameTime = gameTime;
	}
	public int getDeathmatchStart() {
		return deathmatchStart;
	}
	public void setDeathmatchStart(int deathmatchStart) {
		this.deathmatchStart = deathmatchStart;
	}
	
	public boolean isGunsEnabled() {
		return gunsEnabled;
	}
	public void setGunsEnabled(boolean gunsEnabled) {
		this.gunsEnabled = gunsEnabled;
	}
	
	public String getResourcePack() {
		return resourcePack;
	}
	public void setResourcePack(String resourcePack) {
		this.resourcePack = resourcePack;
	}
	public HashMap<Material, String> getWeapons() {
		return weapons;
	}
	public void setWeapons(HashMap<Material, String> weapons) {
		this.weapons = weapons;
	}
	public boolean isKickPlayer() {
		return kickPlayer;
	}
	public void setKickPlayer(boolean kickPlayer) {
		this.kickPlayer = kickPlayer;
	}
	
}
