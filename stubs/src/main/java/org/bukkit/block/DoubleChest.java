// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: two chests side by side (never a block state, as in 1.8).
package org.bukkit.block;

import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class DoubleChest implements InventoryHolder {
    private final Chest left;
    private final Chest right;

    public DoubleChest(Chest left, Chest right) {
        this.left = left;
        this.right = right;
    }

    public InventoryHolder getLeftSide() {
        return left;
    }

    public InventoryHolder getRightSide() {
        return right;
    }

    /** The 54 slots of both halves, left first. */
    public Inventory getInventory() {
        return new DoubleChestInventory(this, left.getBlockInventory(), right.getBlockInventory());
    }
}
