// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: an online player.
package org.bukkit.entity;

import java.util.Collection;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Declares only part of Bukkit's Player, so a plug-in that calls members such as getDisplayName or
 * kickPlayer will not compile against it.
 */
public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    double getHealth();

    void setHealth(double health);

    double getMaxHealth();

    int getFoodLevel();

    void setFoodLevel(int level);

    int getLevel();

    void setLevel(int level);

    float getExp();

    void setExp(float exp);

    void setRemainingAir(int ticks);

    int getMaximumAir();

    void setFireTicks(int ticks);

    void setFallDistance(float distance);

    boolean addPotionEffect(PotionEffect effect);

    void removePotionEffect(PotionEffectType type);

    Collection<PotionEffect> getActivePotionEffects();

    boolean getAllowFlight();

    void setAllowFlight(boolean flight);

    boolean isFlying();

    void hidePlayer(Player player);

    void showPlayer(Player player);

    boolean canSee(Player player);

    void updateInventory();

    void setResourcePack(String url);

    void playSound(Location location, Sound sound, float volume, float pitch);
}
