package com.bravimex.SurvivalGames.command;

import org.bukkit.entity.Player;

/**
 * Contract for each /sg subcommand: run it for a player, and give its usage text, permission node
 * and required argument count.
 */
public abstract interface SubCommand {
    public abstract boolean execute(Player player, String[] args);
    public abstract String getUsage();
    public abstract String getPermission();
    public abstract int getArgCount();
}
