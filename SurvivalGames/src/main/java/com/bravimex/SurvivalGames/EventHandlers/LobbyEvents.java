package com.bravimex.SurvivalGames.EventHandlers;

import com.bravimex.SurvivalGames.Objectes.Lobby;
import com.bravimex.SurvivalGames.Objectes.SignWall;
import com.bravimex.SurvivalGames.PluginUtils;
import com.bravimex.SurvivalGames.SurvivalGames;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class LobbyEvents implements Listener {
	/**
	 * Sign walls being selected, by player name, until both locations are set.
	 */
	private HashMap<String, SignWall> selections = new HashMap<String, SignWall>();

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerInteractEvent(PlayerInteractEvent e) {
		if (e.getAction() != Action.RIGHT_CLICK_BLOCK && e.getAction() != Action.LEFT_CLICK_BLOCK)
			return;
		if (e.getClickedBlock() == null)
			return;
		String name = e.getPlayer().getName();
		// Wall editors holding the selector axe: left click sets the first location and right
		// click the second. Whichever click completes the pair builds the wall, sets it on the
		// lobby, saves the lobby and takes the axe.
		if (SurvivalGames.wallEditors.containsKey(name) && e.getItem() != null && e.getItem().getType() == Material.IRON_AXE
				&& e.getItem().hasItemMeta()) {
			e.setCancelled(true);
			if (!selections.containsKey(name))
				selections.put(name, new SignWall());
			SignWall sw = selections.get(name);
			if (e.getAction() == Action.LEFT_CLICK_BLOCK) {
				sw.setFirstLocation(e.getClickedBlock().getLocation());
				e.getPlayer().sendMessage(SurvivalGames.config.getPrefix() + ChatColor.GREEN + "First position was successful set");
			} else {
				sw.setSecondLocation(e.getClickedBlock().getLocation());
				e.getPlayer().sendMessage(SurvivalGames.config.getPrefix() + ChatColor.GREEN + "Second position was successful set");
			}
			if (sw.getFirstLocation() != null && sw.getSecondLocation() != null) {
				Lobby l = SurvivalGames.wallEditors.remove(name);
				selections.remove(name);
				sw.calculateSigns();
				l.setSignWall(sw);
				sw.update(l, true);
				SurvivalGames.configManager.saveLobby(l);
				e.getPlayer().setItemInHand(null);
				e.getPlayer().sendMessage(SurvivalGames.config.getPrefix() + "The sign wall was successfully created");
			}
			return;
		}
		// A right click on a join sign, as SignWall writes them, joins the lobby named on line 2.
		if (e.getAction() != Action.RIGHT_CLICK_BLOCK || !(e.getClickedBlock().getState() instanceof Sign))
			return;
		Sign sign = (Sign) e.getClickedBlock().getState();
		if (!sign.getLine(0).equals("[SurvivalGames]"))
			return;
		Lobby l = PluginUtils.getLobbyByName(sign.getLine(2));
		if (l == null)
			return;
		l.getGameManager().addPlayer(e.getPlayer());
	}
}
