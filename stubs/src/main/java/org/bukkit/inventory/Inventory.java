// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: a slot container (chest, menu or player).
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
    private final InventoryHolder holder;
    private final String title;
    protected final ItemStack[] slots;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.slots = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return slots.length;
    }

    /** The stored stack itself (a live mirror, as in 1.8), or null when the slot is empty. */
    public ItemStack getItem(int index) {
        return slots[index];
    }

    /** Stores a copy; null or air empties the slot. */
    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getTypeId() == 0 ? null : item.clone();
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }

    public void setContents(ItemStack[] items) {
        if (items.length > slots.length) {
            throw new IllegalArgumentException("Invalid inventory size; expected " + slots.length + " or less");
        }
        for (int i = 0; i < slots.length; i++) {
            setItem(i, i < items.length ? items[i] : null);
        }
    }

    public void clear() {
        for (int i = 0; i < slots.length; i++) {
            slots[i] = null;
        }
    }

    /** Fills similar stacks first, then empty slots from the first; returns what did not fit by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            int amount = item.getAmount();
            for (int s = 0; s < slots.length && amount > 0; s++) {
                if (slots[s] != null && slots[s].isSimilar(item)) {
                    int move = Math.min(amount, item.getMaxStackSize() - slots[s].getAmount());
                    if (move > 0) {
                        slots[s].setAmount(slots[s].getAmount() + move);
                        amount -= move;
                    }
                }
            }
            for (int s = 0; s < slots.length && amount > 0; s++) {
                if (slots[s] == null) {
                    int move = Math.min(amount, item.getMaxStackSize());
                    slots[s] = item.clone();
                    slots[s].setAmount(move);
                    amount -= move;
                }
            }
            if (amount > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(amount);
                left.put(i, rest);
            }
        }
        return left;
    }
}
