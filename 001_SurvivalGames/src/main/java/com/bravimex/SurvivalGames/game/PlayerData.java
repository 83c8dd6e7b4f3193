package com.bravimex.SurvivalGames.game;

import com.bravimex.SurvivalGames.GameUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Per-player record that keeps the player and arena as names, not object references, so each
 * getter looks them up again on every call.
 */
public final class PlayerData {

    private String playerName;
    private String arenaName;
    private boolean eliminated;
    /**
     * New records start active.
     */
    private boolean active = true;

    private ItemStack[] inventory;
    private ItemStack[] armor;
    private float experience;
    private int foodLevel;

    public final String getPlayerName() {
        return playerName;
    }

    public final void setPlayerName(String name) {
        playerName = name;
    }

    /**
     * Looks the player up by name each time, so the result is null while that player is offline.
     */
    public final Player getPlayer() {
        return Bukkit.getPlayer(playerName);
    }

    /**
     * Resolves the arena through GameUtils by name on every call rather than caching it.
     */
    public final Arena getArena() {
        return GameUtils.findGameByName(arenaName);
    }

    public final void setArenaName(String name) {
        arenaName = name;
    }

    public final String getArenaName() {
        return arenaName;
    }

    public final boolean isActive() {
        return active;
    }

    public final void setActive(boolean value) {
        active = value;
    }

    public final boolean isEliminated() {
        return eliminated;
    }

    public final void setEliminated(boolean value) {
        eliminated = true;
    }

    public final ItemStack[] getInventory() {
        return inventory;
    }

    public final void setInventory(ItemStack[] value) {
        inventory = value;
    }

    public final ItemStack[] getArmor() {
        return armor;
    }

    public final void setArmor(ItemStack[] value) {
        armor = value;
    }

    public final float getExperience() {
        return experience;
    }

    public final void setExperience(float value) {
        experience = value;
    }

    public final int getFoodLevel() {
        return foodLevel;
    }

    public final void setFoodLevel(int value) {
        foodLevel = value;
    }
}
