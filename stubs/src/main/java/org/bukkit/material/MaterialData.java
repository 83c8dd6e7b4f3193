// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: a type id with its data byte.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
    private final int type;
    private final byte data;

    public MaterialData(int type, byte data) {
        this.type = type;
        this.data = data;
    }

    /** The data object 1.8 gives for a type: a {@link Sign} for sign blocks, plain data otherwise. */
    public static MaterialData of(int type, byte data) {
        if (type == Material.SIGN_POST.getId() || type == Material.WALL_SIGN.getId()) {
            return new Sign(type, data);
        }
        return new MaterialData(type, data);
    }

    public int getItemTypeId() {
        return type;
    }

    public Material getItemType() {
        return Material.getMaterial(type);
    }

    public byte getData() {
        return data;
    }

    @Override
    public String toString() {
        return getItemType() + "(" + data + ")";
    }
}
