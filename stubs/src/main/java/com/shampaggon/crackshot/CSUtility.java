// Stand-in for the CrackShot plug-in (stubs/), to run/test the plug-in without Minecraft: makes weapon items.
package com.shampaggon.crackshot;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CSUtility {
    /** A diamond hoe named after the weapon. */
    public ItemStack generateWeapon(String weaponTitle) {
        ItemStack item = new ItemStack(Material.DIAMOND_HOE);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(weaponTitle);
        item.setItemMeta(meta);
        return item;
    }
}
