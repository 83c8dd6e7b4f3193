// Stand-in for the CrackShot plug-in (stubs/), to run/test the plug-in without Minecraft: a weapon shot is about to hurt an entity.
package com.shampaggon.crackshot.events;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class WeaponDamageEntityEvent extends Event implements Cancellable {
    private final Player player;
    private final Entity victim;
    private final String weaponTitle;
    private double damage;
    private boolean cancelled;

    public WeaponDamageEntityEvent(Player player, Entity victim, String weaponTitle, double damage) {
        this.player = player;
        this.victim = victim;
        this.weaponTitle = weaponTitle;
        this.damage = damage;
    }

    public Player getPlayer() {
        return player;
    }

    public Entity getVictim() {
        return victim;
    }

    public String getWeaponTitle() {
        return weaponTitle;
    }

    /**
     * Damage can only be read here, whereas CrackShot's own event also has setDamage to change it.
     */
    public double getDamage() {
        return damage;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
