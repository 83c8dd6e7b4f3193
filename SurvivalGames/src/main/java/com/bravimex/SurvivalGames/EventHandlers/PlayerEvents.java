/*
 * Enforces the game rules for the players and spectators held in the plugin's shared maps. Chests
 * opened during the grace period or the game are filled once per lobby from the chest ratio
 * storage, with optional gun conversion. Game players and spectators can't place or break blocks,
 * and non-op game players may only use /sg. Lethal damage is cancelled and passed to the lobby's
 * game manager as a kill, and real deaths are caught as a fallback. Quitting restores the saved
 * inventory and experience, and long teleports refresh visibility among lobby players.
 */
package com.bravimex.SurvivalGames.EventHandlers;

import com.bravimex.SurvivalGames.ChestRatioStorage;
import com.bravimex.SurvivalGames.Objectes.GamePlayer;
import com.bravimex.SurvivalGames.Objectes.Lobby;
import com.bravimex.SurvivalGames.Objectes.Lobby.GameStatus;
import com.bravimex.SurvivalGames.Objectes.Spectator;
import com.bravimex.SurvivalGames.PluginUtils;
import com.bravimex.SurvivalGames.SurvivalGames;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerEvents implements Listener {
	private Random random = new Random();
	public static ArrayList<Material> CustomItems = new ArrayList<Material>();

	@EventHandler(priority = EventPriority.HIGHEST)
	public void ChestListener(PlayerInteractEvent e) {
		if (e.getAction() != Action.RIGHT_CLICK_BLOCK)
			return;
		BlockState clicked = e.getClickedBlock().getState();
		if (!(clicked instanceof Chest) && !(clicked instanceof DoubleChest))
			return;
		Lobby l = PluginUtils.getLobbyByPlayer(e.getPlayer().getName());
		if (l == null)
			return;
		// Chest use is cancelled in any lobby state other than the grace period and the running
		// game.
		if (l.getGameStatus() != GameStatus.INGAME && l.getGameStatus() != GameStatus.GRACE_PERIODE) {
			e.setCancelled(true);
			return;
		}

		// openedChests holds the blocks already filled in this lobby, so each chest is filled only
		// once; later opens show whatever is left in it.
		if (l.openedChests.contains(e.getClickedBlock()))
			return;
		l.openedChests.add(e.getClickedBlock());
		Inventory[] invs;
		// A chest's block state is always a single chest; only its inventory's holder tells that
		// it is one half of a double chest.
		InventoryHolder holder = ((Chest) clicked).getInventory().getHolder();
		if (!(holder instanceof DoubleChest)) {
			invs = new Inventory[] { ((Chest) clicked).getBlockInventory() };
		} else {
			// Each half of a double chest is filled separately, so each side gets its own full
			// item set. Both halves count as opened.
			Chest left = (Chest) ((DoubleChest) holder).getLeftSide();
			Chest right = (Chest) ((DoubleChest) holder).getRightSide();
			invs = new Inventory[] { left.getBlockInventory(), right.getBlockInventory() };
			l.openedChests.add(left.getBlock());
			l.openedChests.add(right.getBlock());
		}
		// a wool marker in the first slot selects the loot level by its colour
		int level = 1;
		// Only the first slot of the first inventory is read, which for a double chest is the left
		// side. Wool with data value 0 gives 1, and no wool also gives 1; the storage then maps
		// that number to the level actually used.
		ItemStack item = invs[0].getItem(0);
		if ((item != null) && (item.getType() == Material.WOOL))
			level = item.getData().getData() + 1;
		level = ChestRatioStorage.getInstance().getLevel(level);
		for (Inventory inv : invs) {
			// The inventory is emptied before loot goes in, so the wool marker and any old
			// contents are gone.
			inv.clear();
			inv.setContents(new ItemStack[inv.getContents().length]);

			for (ItemStack loot : ChestRatioStorage.getInstance().getItems(level)) {
				// Each loot stack goes into a random slot among the first 26, and a new slot is
				// drawn until an empty one is found.
				int slot = random.nextInt(26);
				while (inv.getItem(slot) != null)
					slot = random.nextInt(26);
				if (SurvivalGames.config.isGunsEnabled())
					inv.setItem(slot, CrackShotEvents.replaceItemStack(loot));
				else
					inv.setItem(slot, loot);
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void frozenSpawnHandler(PlayerMoveEvent e) {
		// While the lobby is waiting, any change of block position, including height, sends the
		// player back to their start spawn. The countdown handler in the map listener ignores
		// height.
		if ((e.getTo().getBlockX() == e.getFrom().getBlockX()) && (e.getTo().getBlockY() == e.getFrom().getBlockY())
				&& (e.getTo().getBlockZ() == e.getFrom().getBlockZ()))
			return;
		if (!SurvivalGames.GamePlayers.containsKey(e.getPlayer().getName()))
			return;
		if (SurvivalGames.GamePlayers.get(e.getPlayer().getName()).getLobby() == null)
			return;
		if (SurvivalGames.GamePlayers.get(e.getPlayer().getName()).getLobby().getGameStatus() != GameStatus.WAITING)
			return;
		if (SurvivalGames.GamePlayers.get(e.getPlayer().getName()).getStartSpawn() == null)
			return;
		e.getPlayer().teleport(SurvivalGames.GamePlayers.get(e.getPlayer().getName()).getStartSpawn(),
				PlayerTeleportEvent.TeleportCause.PLUGIN);
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlocPlaceEvent(BlockPlaceEvent e) {
		// Game players and spectators may not place blocks in any lobby state.
		if (SurvivalGames.Spectators.containsKey(e.getPlayer().getName())) {
			e.setCancelled(true);
			return;
		}
		if (SurvivalGames.GamePlayers.containsKey(e.getPlayer().getName())) {
			e.setCancelled(true);
			return;
		} else
			return;
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockBreakEvent(BlockBreakEvent e) {
		// Block breaking follows the same rule as placing.
		if (SurvivalGames.Spectators.containsKey(e.getPlayer().getName())) {
			e.setCancelled(true);
			return;
		}
		if (SurvivalGames.GamePlayers.containsKey(e.getPlayer().getName())) {
			e.setCancelled(true);
			return;
		} else {
			return;
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onEntityDamageByEntityEvent(EntityDamageByEntityEvent e) {
		if (!(e.getEntity() instanceof Player))
			return;
		if (!(e.getDamager() instanceof Player))
			return;
		final Player victim = (Player) e.getEntity();
		if (!SurvivalGames.GamePlayers.containsKey(victim.getName()))
			return;
		Lobby l = SurvivalGames.GamePlayers.get(victim.getName()).getLobby();
		if (l == null)
			return;
		// Hits between players are cancelled outside the running game, including during the grace
		// period.
		if (l.getGameStatus() != GameStatus.INGAME) {
			e.setCancelled(true);
			return;
		}
		final Player attacker = (Player) e.getDamager();
		// A hit that would kill is cancelled and passed on as a kill credited to the attacker;
		// smaller hits go through normally.
		if (e.getDamage() >= victim.getHealth()) {
			e.setCancelled(true);
			SurvivalGames.GamePlayers.get(victim.getName()).getLobby().getGameManager().killPlayer(victim, e.getCause(), attacker,
					false, null);
		}

	}

	/**
	 * ignoreCancelled makes this handler skip damage that was already cancelled, such as a lethal
	 * player hit already turned into a kill.
	 */
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onEntityDamageEvent(EntityDamageEvent e) {
		if (!(e.getEntity() instanceof Player))
			return;
		Player p = (Player) e.getEntity();
		if (SurvivalGames.GamePlayers.containsKey(p.getName())) {
			// Below y 0 the player is killed at once, whatever the damage, and their air is
			// refilled. Like a lethal hit, the damage itself is cancelled, so the player never
			// really dies.
			if (p.getLocation().getY() < 0.0D) {
				e.setCancelled(true);
				p.setRemainingAir(p.getMaximumAir());
				SurvivalGames.GamePlayers.get(p.getName()).getLobby().getGameManager().killPlayer(p, e.getCause(), null,
						false, null);
				return;
			}
			// Lethal ENTITY_ATTACK damage is left alone here. If the attacker is a player, the
			// damage-by-entity handler deals with it; otherwise a real death follows and reaches
			// the death handler.
			if (e.getDamage() >= p.getHealth()) {
				if (!SurvivalGames.GamePlayers.containsKey(p.getName()))
					return;
				if (e.getCause() == DamageCause.ENTITY_ATTACK)
					return;
				e.setCancelled(true);
				SurvivalGames.GamePlayers.get(p.getName()).getLobby().getGameManager().killPlayer(p, e.getCause(), null,
						false, null);
			}
		} else {
			return;
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerDeathEvent(PlayerDeathEvent e) {
		Player p = e.getEntity();
		if (!SurvivalGames.GamePlayers.containsKey(p.getName()))
			return;
		// A real death of a game player is still sent to the game manager, with no cause or
		// killer, and the death message is hidden.
		p.setRemainingAir(p.getMaximumAir());
		e.setDeathMessage(null);
		SurvivalGames.GamePlayers.get(p.getName()).getLobby().getGameManager().killPlayer(p, null, null, false, null);
	}

	@EventHandler
	public void onPlayerQuitEvent(PlayerQuitEvent e) {
		// A quitting spectator is removed from their lobby's spectator list, gets back their saved
		// items and experience, and loses flight. A quitting game player who is in a lobby is
		// restored the same way.
		if (!SurvivalGames.GamePlayers.containsKey(e.getPlayer().getName())) {
			if (SurvivalGames.Spectators.containsKey(e.getPlayer().getName())) {
				Spectator s = SurvivalGames.Spectators.get(e.getPlayer().getName());
				Lobby l = PluginUtils.getLobbyByName(s.getLobby());
				l.specators.remove(s.getName());
				Player p = Bukkit.getPlayer(s.getName());
				l.getGameManager().removePlayerFromPlugin(p, s.getInventoryItems(), s.getArmorContents(), s.getXp(),
						s.getXpLevel(), false);
				SurvivalGames.Spectators.remove(s.getName());
				p.setAllowFlight(false);
			}
			return;
		} else {
			GamePlayer gp = SurvivalGames.GamePlayers.get(e.getPlayer().getName());
			Lobby l = gp.getLobby();
			if (l == null)
				return;
			l.getGameManager().removePlayerFromPlugin(e.getPlayer(), gp.getInventoryItems(), gp.getArmorContents(),
					gp.getXp(), gp.getXpLevel(), false);
		}
	}

	@EventHandler
	public void onPlayerCommandPreprocessEvent(PlayerCommandPreprocessEvent e) {
		// Ops keep their commands; every other game player has all commands but /sg blocked.
		// Spectators are not blocked here.
		if (e.getPlayer().isOp())
			return;
		// Only the first word is checked, ignoring case: "/SG join" passes, while "/sgx" is
		// blocked for game players.
		if (e.getMessage().split(" ")[0].equalsIgnoreCase("/sg"))
			return;
		if (SurvivalGames.GamePlayers.containsKey(e.getPlayer().getName())) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onPlayerTeleport(PlayerTeleportEvent event) {
		final Player player = event.getPlayer();
		if (!SurvivalGames.GamePlayers.containsKey(player.getName()))
			return;
		Lobby l = PluginUtils.getLobbyByPlayer(player.getName());
		if (l == null)
			return;
		if (l.map == null)
			return;
		// Only teleports that move at least 3 blocks along X trigger the refresh: x 10 to 12 is
		// ignored, while 10 to 13 is not. Distance along Y or Z is not considered.
		int x1 = event.getFrom().getBlockX();
		int x2 = event.getTo().getBlockX();

		if (x1 > x2) {
			if (x1 - x2 < 3) {
				return;
			}
		} else {
			if (x2 - x1 < 3) {
				return;
			}
		}
		// Three ticks later, every lobby player hides and then shows the teleported player, and
		// the teleported player shows each of them, so both sides are shown to each other after
		// the jump.
		new BukkitRunnable() {
			public void run() {
				for (String online : l.getPlayers()) {
					Bukkit.getPlayer(online).hidePlayer(player);
					Bukkit.getPlayer(online).showPlayer(player);
					player.showPlayer(Bukkit.getPlayer(online));
				}
			}

		}.runTaskLater(SurvivalGames.p, 3);
	}
}
