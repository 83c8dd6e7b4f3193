/*
 * Finishes a player's death as a scheduled task. It resets fall distance and shows a lightning
 * effect at the player when death lightning is on and the lobby isn't WAITING. If the caller asked
 * for it, it passes the player, with the inventory, armor, experience and level saved earlier, to
 * the session's spectatePlayer.
 */
package com.bravimex.SurvivalGames;

import com.bravimex.SurvivalGames.game.GameState;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

final class PlayerDeathTask extends BukkitRunnable {
    private GameSession game;
    /**
     * Set by the caller; when false, the saved items are kept here but not used by run.
     */
    private final boolean spectate;
    private final Player player;
    private final ItemStack[] inventory;
    private final ItemStack[] armor;
    private final float experience;
    private final int level;
    
    PlayerDeathTask(GameSession game, Player player, boolean spectate, ItemStack[] inventory, ItemStack[] armor, float experience, int level) {
	    this.game = game;
	    this.player = player;
	    this.spectate = spectate;
	    this.inventory = inventory;
	    this.armor = armor;
	    this.experience = experience;
	    this.level = level;
    }
    	    
    public final void run() {
	// Zeroing the fall distance keeps any fall built up before this point from counting toward
	// later fall damage.
	this.player.setFallDistance(0.0F);

	if ((SurvivalGames.settings.isDeathLightningEnabled()) && (this.game.lobby.getState() != GameState.WAITING))
	    this.player.getWorld().strikeLightningEffect(this.player.getLocation());

	// Only when spectate is set does the player become a spectator with the saved items. The player
	// is passed as both arguments.
	if (this.spectate)
	    this.game.spectatePlayer(this.player, this.player, this.inventory, this.armor, this.experience, this.level);
    }
}
