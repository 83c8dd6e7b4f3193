// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: display name and lore of an item.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain class holding only a name and lore here; in Bukkit ItemMeta is an interface, and its
 * meta also carries enchantments.
 */
public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<String>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<String>(lore);
    }

    public boolean isEmpty() {
        return displayName == null && lore == null;
    }

    @Override
    public ItemMeta clone() {
        ItemMeta c = new ItemMeta();
        c.displayName = displayName;
        c.setLore(lore);
        return c;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemMeta)) {
            return false;
        }
        ItemMeta m = (ItemMeta) o;
        return java.util.Objects.equals(displayName, m.displayName) && java.util.Objects.equals(lore, m.lore);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(displayName, lore);
    }

    @Override
    public String toString() {
        return "{name=" + displayName + (lore == null ? "" : ", lore=" + lore) + "}";
    }
}
