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
    private boolean allowSpectators;
    private boolean allowBuild;
    private boolean allowBreak;
    private boolean pvpEnabled;
    private boolean chestRefill;
    private int startDelay;
    private int graceSeconds;
    private int gameSeconds;
    private int deathmatchSeconds;
    private int countdownSeconds;
    private int minPlayers;
    private int maxPlayers;
    private boolean dropItems;
    private String language;

    public final String getPrefix() {
        return prefix;
    }

    public final void setPrefix(String value) {
        prefix = value;
    }

    public final boolean isAllowSpectators() {
        return allowSpectators;
    }

    public final void setAllowSpectators(boolean value) {
        allowSpectators = value;
    }

    public final boolean isAllowBuild() {
        return allowBuild;
    }

    public final void setAllowBuild(boolean value) {
        allowBuild = value;
    }

    public final boolean isAllowBreak() {
        return allowBreak;
    }

    public final void setAllowBreak(boolean value) {
        allowBreak = value;
    }

    public final int getStartDelay() {
        return startDelay;
    }

    public final void setStartDelay(int value) {
        startDelay = value;
    }

    public final boolean isPvpEnabled() {
        return pvpEnabled;
    }

    public final void setPvpEnabled(boolean value) {
        pvpEnabled = value;
    }

    public final boolean isChestRefill() {
        return chestRefill;
    }

    public final void setChestRefill(boolean value) {
        chestRefill = value;
    }

    /**
     * Arena builds its starting time text as "0:" plus this value.
     */
    public final int getGraceSeconds() {
        return graceSeconds;
    }

    public final void setGraceSeconds(int value) {
        graceSeconds = value;
    }

    /**
     * Arena copies this value into its own minPlayers field when constructed.
     */
    public final int getGameSeconds() {
        return gameSeconds;
    }

    public final void setGameSeconds(int value) {
        gameSeconds = value;
    }

    /**
     * Arena copies this value into its own maxPlayers field when constructed.
     */
    public final int getDeathmatchSeconds() {
        return deathmatchSeconds;
    }

    public final void setDeathmatchSeconds(int value) {
        deathmatchSeconds = value;
    }

    public final int getCountdownSeconds() {
        return countdownSeconds;
    }

    public final void setCountdownSeconds(int value) {
        countdownSeconds = value;
    }

    /**
     * ArenaMap uses this value as the minutes of its reset time, for example "5:00".
     */
    public final int getMinPlayers() {
        return minPlayers;
    }

    public final void setMinPlayers(int value) {
        minPlayers = value;
    }

    public final int getMaxPlayers() {
        return maxPlayers;
    }

    public final void setMaxPlayers(int value) {
        maxPlayers = value;
    }

    public final boolean isDropItems() {
        return dropItems;
    }

    public final void setDropItems(boolean value) {
        dropItems = value;
    }

    public final String getLanguage() {
        return language;
    }

    public final void setLanguage(String value) {
        language = value;
    }
}
