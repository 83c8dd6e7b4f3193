// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: a stack of items (1.8: numeric type id, durability as data).
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack implements Cloneable {
    private int type;
    private int amount;
    private short durability;
    private ItemMeta meta;
    /**
     * Enchantments live in this map apart from the meta, so getItemMeta and hasItemMeta never show
     * them; Bukkit stores them in the item's meta.
     */
    private Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();

    public ItemStack(Material type) {
        this(type.getId(), 1, (short) 0);
    }

    public ItemStack(Material type, int amount) {
        this(type.getId(), amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this(type.getId(), amount, damage);
    }

    public ItemStack(int type) {
        this(type, 1, (short) 0);
    }

    public ItemStack(int type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(int type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    /** Null for an id this stand-in's {@link Material} does not list. */
    public Material getType() {
        return Material.getMaterial(type);
    }

    public int getTypeId() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public int getMaxStackSize() {
        Material m = getType();
        // An id the Material list lacks gives 64 here, whereas Bukkit gives -1.
        return m == null ? 64 : m.getMaxStackSize();
    }

    public MaterialData getData() {
        return MaterialData.of(type, (byte) durability);
    }

    /** A copy of the meta; null for air, as in 1.8. */
    public ItemMeta getItemMeta() {
        if (type == 0) {
            return null;
        }
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        // Always true here; Bukkit returns false when the meta cannot apply to the item's type.
        return true;
    }

    public boolean hasItemMeta() {
        return meta != null && !meta.isEmpty();
    }

    public void addUnsafeEnchantment(Enchantment ench, int level) {
        enchantments.put(ench, level);
    }

    /** Same type, data, meta and enchantments (the amount may differ). */
    public boolean isSimilar(ItemStack o) {
        return o != null && o.type == type && o.durability == durability && hasItemMeta() == o.hasItemMeta()
                && (!hasItemMeta() || meta.equals(o.meta)) && enchantments.equals(o.enchantments);
    }

    @Override
    public ItemStack clone() {
        ItemStack c = new ItemStack(type, amount, durability);
        c.meta = meta == null ? null : meta.clone();
        c.enchantments = new LinkedHashMap<Enchantment, Integer>(enchantments);
        return c;
    }

    @Override
    public String toString() {
        Material m = getType();
        String s = (m == null ? String.valueOf(type) : m.name()) + (durability != 0 ? ":" + durability : "") + " x " + amount;
        if (hasItemMeta()) {
            s += " " + meta;
        }
        if (!enchantments.isEmpty()) {
            s += " " + enchantments;
        }
        return "ItemStack{" + s + "}";
    }
}
