// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: something that owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
