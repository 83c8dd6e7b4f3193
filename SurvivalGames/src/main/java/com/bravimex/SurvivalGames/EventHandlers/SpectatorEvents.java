/*
 * Opens a menu of the watched lobby's players when a spectator right-clicks with the Spectator
 * Menu compass, ignoring every other click, player or item.
 */
package com.bravimex.SurvivalGames.EventHandlers;

import com.bravimex.SurvivalGames.Objectes.Spectator;
import com.bravimex.SurvivalGames.PluginUtils;
import com.bravimex.SurvivalGames.SurvivalGames;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class SpectatorEvents implements Listener {
	/**
	 * A spectator right-clicking with the Spectator Menu compass gets the menu of their lobby's
	 * players.
	 */
	@EventHandler
	public void onPlayerInteractEvent(PlayerInteractEvent e) {
		if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK)
			return;
		// Spectators are keyed by player name, so anyone not in that map is ignored.
		Spectator s = SurvivalGames.Spectators.get(e.getPlayer().getName());
		if (s == null)
			return;
		if (e.getItem() == null || e.getItem().getType() != Material.COMPASS || !e.getItem().hasItemMeta())
			return;
		// The exact colored display name separates this compass from ordinary ones.
		if (!"§b§lSpectator Menu".equals(e.getItem().getItemMeta().getDisplayName()))
			return;
		// Cancelled so the click's usual block or item use does not also happen.
		e.setCancelled(true);
		PluginUtils.openIconMenu(e.getPlayer(), PluginUtils.getLobbyByName(s.getLobby()));
	}
}
