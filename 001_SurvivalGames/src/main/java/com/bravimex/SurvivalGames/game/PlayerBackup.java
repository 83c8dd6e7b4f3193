package com.bravimex.SurvivalGames.game;

import org.bukkit.inventory.ItemStack;

/**
 * Snapshot of a player's inventory, armor, experience and food level, stored under the player's
 * name. The arrays are kept exactly as passed in.
 */
public final class PlayerBackup {

    private ItemStack[] inventory;
    private ItemStack[] armor;
    private float experience;
    private String name;
    private int foodLevel;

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

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final int getFoodLevel() {
        return foodLevel;
    }

    public final void setFoodLevel(int value) {
        foodLevel = value;
    }
}
