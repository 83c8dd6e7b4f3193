// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: a double chest's inventory, a live view of both halves.
package org.bukkit.inventory;

/**
 * Unlike Bukkit, where this is an interface, it is a class here, without getLeftSide, getRightSide
 * or a DoubleChest-typed getHolder.
 */
public class DoubleChestInventory extends Inventory {
    private final Inventory left;
    private final Inventory right;

    public DoubleChestInventory(InventoryHolder holder, Inventory left, Inventory right) {
        super(holder, left.getSize() + right.getSize(), "container.chestDouble");
        this.left = left;
        this.right = right;
    }

    @Override
    public ItemStack getItem(int index) {
        return index < left.getSize() ? left.getItem(index) : right.getItem(index - left.getSize());
    }

    @Override
    public void setItem(int index, ItemStack item) {
        if (index < left.getSize()) {
            left.setItem(index, item);
        } else {
            right.setItem(index - left.getSize(), item);
        }
    }

    @Override
    public ItemStack[] getContents() {
        ItemStack[] all = new ItemStack[getSize()];
        for (int i = 0; i < all.length; i++) {
            all[i] = getItem(i);
        }
        return all;
    }

    @Override
    public void clear() {
        left.clear();
        right.clear();
    }
}
