// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: block and item types with their 1.8 numeric ids.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public enum Material {
    /**
     * Only these materials exist here, while Bukkit 1.8 has many more, so the name or id of any
     * other material is unknown to this stub.
     */
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), BEDROCK(7), SAND(12), GRAVEL(13), LOG(17),
    LEAVES(18), GLASS(20), WOOL(35), GOLD_BLOCK(41), IRON_BLOCK(42), BRICK(45), TNT(46), OBSIDIAN(49), TORCH(50),
    CHEST(54), DIAMOND_BLOCK(57), WORKBENCH(58), FURNACE(61), SIGN_POST(63, 16), WALL_SIGN(68, 16),
    REDSTONE_TORCH_ON(76), SNOW_BLOCK(80), GLOWSTONE(89), SKULL(144), TRAPPED_CHEST(146), COAL_BLOCK(173),
    IRON_SPADE(256, 1), IRON_PICKAXE(257, 1), IRON_AXE(258, 1), FLINT_AND_STEEL(259, 1), APPLE(260), BOW(261, 1),
    ARROW(262), COAL(263), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), IRON_SWORD(267, 1), WOOD_SWORD(268, 1),
    WOOD_AXE(271, 1), STONE_SWORD(272, 1), STONE_AXE(275, 1), DIAMOND_SWORD(276, 1), DIAMOND_AXE(279, 1), STICK(280),
    MUSHROOM_SOUP(282, 1), GOLD_SWORD(283, 1), GOLD_AXE(286, 1), STRING(287), FEATHER(288), DIAMOND_HOE(293, 1),
    WHEAT(296), BREAD(297), LEATHER_HELMET(298, 1), LEATHER_CHESTPLATE(299, 1), LEATHER_LEGGINGS(300, 1),
    LEATHER_BOOTS(301, 1), CHAINMAIL_HELMET(302, 1), CHAINMAIL_CHESTPLATE(303, 1), CHAINMAIL_LEGGINGS(304, 1),
    CHAINMAIL_BOOTS(305, 1), IRON_HELMET(306, 1), IRON_CHESTPLATE(307, 1), IRON_LEGGINGS(308, 1), IRON_BOOTS(309, 1),
    DIAMOND_HELMET(310, 1), DIAMOND_CHESTPLATE(311, 1), DIAMOND_LEGGINGS(312, 1), DIAMOND_BOOTS(313, 1),
    GOLD_HELMET(314, 1), GOLD_CHESTPLATE(315, 1), GOLD_LEGGINGS(316, 1), GOLD_BOOTS(317, 1), FLINT(318), PORK(319),
    GRILLED_PORK(320), GOLDEN_APPLE(322), SIGN(323, 16), WATER_BUCKET(326, 1), LAVA_BUCKET(327, 1),
    SNOW_BALL(332, 16), LEATHER(334), PAPER(339), EGG(344, 16), COMPASS(345), FISHING_ROD(346, 1), WATCH(347),
    COOKED_FISH(350), COOKIE(357), MELON(360), RAW_BEEF(363), COOKED_BEEF(364), RAW_CHICKEN(365),
    COOKED_CHICKEN(366), ROTTEN_FLESH(367), ENDER_PEARL(368, 16), GOLD_NUGGET(371), POTION(373, 1),
    EXP_BOTTLE(384), FIREBALL(385), CARROT_ITEM(391), BAKED_POTATO(393), SKULL_ITEM(397), PUMPKIN_PIE(400),
    IRON_BARDING(417, 1), GOLD_BARDING(418, 1), DIAMOND_BARDING(419, 1);

    private static final Map<Integer, Material> BY_ID = new HashMap<Integer, Material>();

    static {
        for (Material m : values()) {
            BY_ID.put(m.id, m);
        }
    }

    private final int id;
    private final int maxStack;

    Material(int id) {
        this(id, 64);
    }

    Material(int id, int maxStack) {
        this.id = id;
        this.maxStack = maxStack;
    }

    public int getId() {
        return id;
    }

    public int getMaxStackSize() {
        return maxStack;
    }

    /**
     * An id that Bukkit knows but that has no constant in this enum gives null here.
     */
    public static Material getMaterial(int id) {
        return BY_ID.get(id);
    }

    /** Name lookup as in 1.8: exact enum name, or null. */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
