/*
 * Holds what the plugin keeps for one player in a game: the player and lobby names, a voted flag,
 * a wait-to-be-picked-up flag, and a saved inventory, armor, experience, level and start spawn.
 * Getters and setters store and return values as given, with no checks or copying.
 */
package com.bravimex.SurvivalGames.Objectes;

import com.bravimex.SurvivalGames.GameUtils;
import com.bravimex.SurvivalGames.PluginUtils;
import com.bravimex.SurvivalGames.game.Arena;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Per-player record that keeps the player and lobby as names, not object references, so each
 * getter looks them up again on every call.
 */
public final class GamePlayer {

    private String name;
    /**
     * Both getArena and getLobby resolve from this one name, so the arena is looked up by the
     * lobby's name, not by a name of its own.
     */
    private String lobby;
    private boolean voted;
    /**
     * Starts true for every new record, before any setter has run.
     */
    private boolean waitingToBePickedUp = true;

    /**
     * The setter keeps the caller's array itself, so later changes to that same array show up
     * here.
     */
    private ItemStack[] inventoryItems;
    private ItemStack[] armorContents;
    private float xp;
    private int xpLevel;
    private Location startSpawn;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final Player getPlayer() {
        return Bukkit.getPlayer(name);
    }

    public final Arena getArena() {
        // Passes the lobby name to findGameByName and returns whatever that lookup gives, null
        // included if it finds nothing.
        return GameUtils.findGameByName(lobby);
    }

    /**
     * Resolves the lobby through PluginUtils by name on every call, like getArena.
     */
    public final Lobby getLobby() {
        return PluginUtils.getLobbyByName(lobby);
    }

    public final void setLobby(String name) {
        lobby = name;
    }

    public final String getLobbyName() {
        return lobby;
    }

    public final boolean isWaitingToBePickedUp() {
        return waitingToBePickedUp;
    }

    public final void setWaitingToBePickedUp(boolean value) {
        waitingToBePickedUp = value;
    }

    public final boolean isVoted() {
        return voted;
    }

    public final void setVoted(boolean value) {
        voted = true;
    }

    public final ItemStack[] getInventoryItems() {
        return inventoryItems;
    }

    public final void setInventoryItems(ItemStack[] value) {
        inventoryItems = value;
    }

    public final ItemStack[] getArmorContents() {
        return armorContents;
    }

    public final void setArmorContents(ItemStack[] value) {
        armorContents = value;
    }

    public final float getXp() {
        return xp;
    }

    public final void setXp(float value) {
        xp = value;
    }

    public final int getXpLevel() {
        return xpLevel;
    }

    public final void setXpLevel(int value) {
        xpLevel = value;
    }

    public final Location getStartSpawn() {
        return startSpawn;
    }

    public final void setStartSpawn(Location value) {
        startSpawn = value;
    }
}
