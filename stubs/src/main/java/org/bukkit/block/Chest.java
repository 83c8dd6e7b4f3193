// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: chest block state; its inventory is live.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public interface Chest extends BlockState, InventoryHolder {
    Inventory getBlockInventory();
}
