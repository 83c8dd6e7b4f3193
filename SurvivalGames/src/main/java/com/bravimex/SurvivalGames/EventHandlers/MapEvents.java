/*
 * Lets operators set up map features by interacting with the world, and holds counting-down
 * players on their start spawn. Placing a coal block whose item carries the clock marker name,
 * with a loaded map's name as its first lore line, turns the block to air, attaches a new
 * BlockClock there and saves the map. A player listed in the map editors table marks the map's two
 * corners by left- and right-clicking blocks with a stick. Once both corners are set, the map is
 * saved and added to the loaded maps. During the countdown, the move handler pulls players back to
 * their start spawn.
 */
package com.bravimex.SurvivalGames.EventHandlers;

import com.bravimex.SurvivalGames.BlockClock;
import com.bravimex.SurvivalGames.ConfigManager;
import com.bravimex.SurvivalGames.Objectes.Lobby;
import com.bravimex.SurvivalGames.Objectes.Lobby.GameStatus;
import com.bravimex.SurvivalGames.Objectes.Map;
import com.bravimex.SurvivalGames.PluginUtils;
import com.bravimex.SurvivalGames.SurvivalGames;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class MapEvents implements Listener{
	@EventHandler
	public void OnBlockPalce(BlockPlaceEvent e){
		// Placements by non-ops are never treated as clocks.
		if(!e.getPlayer().isOp())
			return;
		if(e.getBlock().getType() == Material.COAL_BLOCK)
			if(e.getItemInHand().getItemMeta().hasDisplayName())
				if(e.getItemInHand().getItemMeta().getDisplayName().contains("§aSG-Clock")){
					// A clock item without lore naming a loaded map is placed as a plain block.
					if(!e.getItemInHand().getItemMeta().hasLore() || PluginUtils.getMapByName(e.getItemInHand().getItemMeta().getLore().get(0)) == null)
						return;
					// The placed block becomes air at once. The clock is bound to that block, and
					// the block's location is stored on the map as a string before the map is
					// saved.
					e.getBlock().setType(Material.AIR);
					Map m = PluginUtils.getMapByName(e.getItemInHand().getItemMeta().getLore().get(0));
					BlockClock bc = new BlockClock();
					bc.init(e.getBlock());
					m.setClock(bc);
					m.setClockLocation(ConfigManager.locationTostring(e.getBlock().getLocation()));
					SurvivalGames.configManager.saveMap(m);
				}
		
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerInteractEvent(PlayerInteractEvent e){
		// Only block clicks pass, made by a listed map editor holding a stick that has item meta.
		// Both kinds of click are then cancelled, so the stick neither breaks nor uses the block.
		if(e.getAction() != Action.RIGHT_CLICK_BLOCK && e.getAction() != Action.LEFT_CLICK_BLOCK)
			return;
		if(!SurvivalGames.mapEditors.containsKey(e.getPlayer().getName()))
			return;
		if(e.getPlayer().getItemInHand() == null)
			return;
		if(!e.getPlayer().getItemInHand().hasItemMeta())
			return;
		if(e.getClickedBlock() == null)
			return;
		if(e.getItem().getType() != Material.STICK)
			return;
		// A left click sets the first corner and a right click sets the second. Whichever click
		// completes the pair takes the stick away, saves the map and registers it by name.
		if(e.getAction() == Action.LEFT_CLICK_BLOCK){
			e.setCancelled(true);
			Map m = SurvivalGames.mapEditors.get(e.getPlayer().getName());
			m.setFirstPosition(e.getClickedBlock().getLocation());			
			e.getPlayer().sendMessage(SurvivalGames.config.getPrefix()+ChatColor.GREEN+"First position was successful set");
			if(m.getSecondPosition() != null){
				e.getPlayer().setItemInHand(null);
				e.getPlayer().sendMessage(SurvivalGames.config.getPrefix()+"The map was sucessfully created");
				e.getPlayer().sendMessage(SurvivalGames.config.getPrefix()+"Don't forget to setup the spawns");
				SurvivalGames.configManager.saveMap(m);
				SurvivalGames.loadedMaps.put(m.getName(), m);
			}
			
		}else{
			e.setCancelled(true);
			Map m = SurvivalGames.mapEditors.get(e.getPlayer().getName());			
			e.getPlayer().sendMessage(SurvivalGames.config.getPrefix()+ChatColor.GREEN+"Second position was successful set");
			m.setSecondPosition(e.getClickedBlock().getLocation());
			if(m.getFirstPosition() != null){
				e.getPlayer().setItemInHand(null);
				e.getPlayer().sendMessage(SurvivalGames.config.getPrefix()+"The map was sucessfully created");
				e.getPlayer().sendMessage(SurvivalGames.config.getPrefix()+"Don't forget to setup the spawns");
				SurvivalGames.configManager.saveMap(m);
				SurvivalGames.loadedMaps.put(m.getName(), m);
			}
		}
	}
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerMoveEvent(PlayerMoveEvent e){
		// Only moves into another block column count; moving straight up or down, or just turning,
		// is allowed.
		if(e.getFrom().getBlockX() == e.getTo().getBlockX() && e.getFrom().getBlockZ()  == e.getTo().getBlockZ() )
			return;
		if(!SurvivalGames.GamePlayers.containsKey(e.getPlayer().getName()))
			return;
		Lobby l = PluginUtils.getLobbyByPlayer(e.getPlayer().getName());
		if(l == null)
			return;
		if(l.getGameStatus() != GameStatus.COUNTING_DOWN)
			return;
		Location loc = SurvivalGames.GamePlayers.get(e.getPlayer().getName()).getStartSpawn();
		// The start spawn takes on the player's new look direction, so they can still turn while
		// held in place.
		loc.setPitch(e.getTo().getPitch());
		loc.setYaw(e.getTo().getYaw());
		e.getPlayer().teleport(loc);
	}
}
