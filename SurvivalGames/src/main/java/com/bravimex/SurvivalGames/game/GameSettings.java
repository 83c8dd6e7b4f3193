/*
 * Configuration values that Arena and ArenaMap read through the shared SurvivalGames.settings
 * instance. Setters only store a value and getters only return it. When a change takes effect
 * depends on when the reader looks: arena player limits are copied once at construction, lobby
 * countdown and game time are read again on each reset, and the prefix is read on every broadcast.
 */
package com.bravimex.SurvivalGames.game;

/**
 * Plain holder for configuration values with no validation. Ranges depend entirely on whatever
 * fills it.
 */
public final class GameSettings {

    /**
     * Prepended to every message sent by Arena.broadcast.
     */
    private String prefix;
    private boolean broadcastWinners;
    private boolean deathmatchEnabled;
    private boolean mySqlEnabled;
    private boolean deathLightningEnabled;
    private boolean randomLightningEnabled;
    private int lightningPlayerThreshold;
    private int lobbyCountdown;
    private int maxPlayers;
    private int requiredPlayers;
    private int gracePeriod;
    private int gameTime;
    private int endCheckMinPlayers;
    private boolean gunsEnabled;
    private String resourcePack;

    public final String getPrefix() {
        return prefix;
    }

    /**
     * Arena.broadcast reads the prefix for each message, so a new prefix applies to the next
     * broadcast with no reset. A null prefix would be concatenated as the text "null" before every
     * message.
     */
    public final void setPrefix(String value) {
        prefix = value;
    }

    public final boolean isBroadcastWinners() {
        return broadcastWinners;
    }

    public final void setBroadcastWinners(boolean value) {
        broadcastWinners = value;
    }

    public final boolean isDeathmatchEnabled() {
        return deathmatchEnabled;
    }

    public final void setDeathmatchEnabled(boolean value) {
        deathmatchEnabled = value;
    }

    public final boolean isMySqlEnabled() {
        return mySqlEnabled;
    }

    public final void setMySqlEnabled(boolean value) {
        mySqlEnabled = value;
    }

    public final int getLightningPlayerThreshold() {
        return lightningPlayerThreshold;
    }

    public final void setLightningPlayerThreshold(int value) {
        lightningPlayerThreshold = value;
    }

    public final boolean isDeathLightningEnabled() {
        return deathLightningEnabled;
    }

    public final void setDeathLightningEnabled(boolean value) {
        deathLightningEnabled = value;
    }

    public final boolean isRandomLightningEnabled() {
        return randomLightningEnabled;
    }

    public final void setRandomLightningEnabled(boolean value) {
        randomLightningEnabled = value;
    }

    /**
     * Arena builds its starting time text as "0:" plus this value.
     */
    public final int getLobbyCountdown() {
        return lobbyCountdown;
    }

    /**
     * Arena reads this in its constructor and again in reset, so an arena that already exists
     * picks up the change only at its next reset. No padding is added: 5 gives "0:5", not "0:05".
     */
    public final void setLobbyCountdown(int value) {
        lobbyCountdown = value;
    }

    /**
     * Arena copies this value into its own maxPlayers field when constructed.
     */
    public final int getMaxPlayers() {
        return maxPlayers;
    }

    /**
     * Only arenas constructed after this call see the new value. Arenas built earlier keep their
     * copy, and Arena.reset does not re-read it.
     */
    public final void setMaxPlayers(int value) {
        maxPlayers = value;
    }

    /**
     * Arena copies this value into its own requiredPlayers field when constructed.
     */
    public final int getRequiredPlayers() {
        return requiredPlayers;
    }

    /**
     * The same holds here as for the max-player setting: existing arenas keep the count they
     * copied when they were constructed.
     */
    public final void setRequiredPlayers(int value) {
        requiredPlayers = value;
    }

    public final int getGracePeriod() {
        return gracePeriod;
    }

    public final void setGracePeriod(int value) {
        gracePeriod = value;
    }

    /**
     * ArenaMap uses this value as the minutes of its game time, for example "5:00".
     */
    public final int getGameTime() {
        return gameTime;
    }

    /**
     * ArenaMap reads this when it is created and again in its reset, so a map's game time changes
     * only at that map's next reset. For example, 12 becomes "12:00".
     */
    public final void setGameTime(int value) {
        gameTime = value;
    }

    public final int getEndCheckMinPlayers() {
        return endCheckMinPlayers;
    }

    public final void setEndCheckMinPlayers(int value) {
        endCheckMinPlayers = value;
    }

    public final boolean isGunsEnabled() {
        return gunsEnabled;
    }

    public final void setGunsEnabled(boolean value) {
        gunsEnabled = value;
    }

    public final String getResourcePack() {
        return resourcePack;
    }

    public final void setResourcePack(String value) {
        resourcePack = value;
    }
}
