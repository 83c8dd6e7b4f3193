// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: a player's 36 slots, 4 armour slots and held slot.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

public class PlayerInventory extends Inventory {
    private final ItemStack[] armor = new ItemStack[4];

    public PlayerInventory(HumanEntity owner) {
        super(owner, 36, "container.inventory");
    }

    /** Boots, leggings, chestplate, helmet; empty slots are air stacks (type id 0), as in 1.8. */
    public ItemStack[] getArmorContents() {
        ItemStack[] a = new ItemStack[4];
        for (int i = 0; i < 4; i++) {
            a[i] = armor[i] == null ? new ItemStack(Material.AIR) : armor[i];
        }
        return a;
    }

    public void setArmorContents(ItemStack[] items) {
        for (int i = 0; i < 4; i++) {
            ItemStack it = items == null || i >= items.length ? null : items[i];
            armor[i] = it == null || it.getTypeId() == 0 ? null : it.clone();
        }
    }

    /** The hotbar slot in hand: always 0 here. */
    public int getHeldItemSlot() {
        return 0;
    }

    /** The held stack; an air stack of amount 0 when the hand is empty, as in 1.8. */
    public ItemStack getItemInHand() {
        ItemStack it = getItem(0);
        return it == null ? new ItemStack(Material.AIR, 0) : it;
    }

    public void setItemInHand(ItemStack item) {
        setItem(0, item);
    }
}
