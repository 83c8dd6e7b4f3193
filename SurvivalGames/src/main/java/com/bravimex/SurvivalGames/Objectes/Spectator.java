package com.bravimex.SurvivalGames.Objectes;

import org.bukkit.inventory.ItemStack;

/**
 * Snapshot of a player's inventory, armor, experience and level, stored under the player's name
 * with the lobby they watch. The arrays are kept exactly as passed in.
 */
public final class Spectator {

    private ItemStack[] inventoryItems;
    private ItemStack[] armorContents;
    private float xp;
    private String name;
    private int xpLevel;
    private String lobby;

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

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final int getXpLevel() {
        return xpLevel;
    }

    public final void setXpLevel(int value) {
        xpLevel = value;
    }

    public final String getLobby() {
        return lobby;
    }

    public final void setLobby(String value) {
        lobby = value;
    }
}
