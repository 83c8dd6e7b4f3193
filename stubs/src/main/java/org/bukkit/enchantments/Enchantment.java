// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: item enchantments with their 1.8 ids.
package org.bukkit.enchantments;

public final class Enchantment {
    public static final Enchantment DAMAGE_ALL = new Enchantment(16, "DAMAGE_ALL");
    public static final Enchantment FIRE_ASPECT = new Enchantment(20, "FIRE_ASPECT");

    private final int id;
    private final String name;

    private Enchantment(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Enchantment[] values() {
        return new Enchantment[] {DAMAGE_ALL, FIRE_ASPECT};
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Enchantment[" + id + ", " + name + "]";
    }
}
