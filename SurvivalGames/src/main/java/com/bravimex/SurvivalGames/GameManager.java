/*
 * Runs one lobby's survival-games round on the Bukkit scheduler. The round goes through a lobby
 * warm-up, one-by-one teleports to the map spawns, a map countdown, a grace period, a game clock
 * and an optional deathmatch. Joins and leaves come in through addPlayer and removePlayer, and
 * deaths through killPlayer; the ending paths reach stop, which hands each player's saved
 * inventory, armour and experience back through removePlayerFromPlugin and resets the lobby and
 * map. State is shared through the Lobby given to setLobby and the plugin-wide GamePlayers,
 * Spectators, loadedLobbies and loadedMaps maps, all keyed by name. Times are "minutes:seconds"
 * strings, lowered once a second by countdownTime.
 */
package com.bravimex.SurvivalGames;

import com.bravimex.SurvivalGames.Objectes.GamePlayer;
import com.bravimex.SurvivalGames.Objectes.Lobby;
import com.bravimex.SurvivalGames.Objectes.Map;
import com.bravimex.SurvivalGames.Objectes.Spectator;
import com.bravimex.SurvivalGames.SQL.MySQLUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class GameManager {
	/**
	 * The lobby this manager drives. setLobby must set it before any method or task that reads it
	 * runs.
	 */
	private Lobby lobby;

	/**
	 * Set when the "teleported" message first goes out at warm-up zero. removePlayer also reads it
	 * to tell whether teleporting has begun while the lobby is still WAITING.
	 */
	private boolean hasSendtMsg = false;
	/**
	 * WarmUpCountdown, MapCountdown, MapClock and deathmachCountdown are set to null when their
	 * tasks end or are cancelled here, so a null handle tells the start methods and stop that the
	 * task is not running.
	 */
	private BukkitTask WarmUpCountdown;
	private BukkitTask MapCountdown;
	private BukkitTask MapClock;
	private BukkitTask deathmachCountdown;
	private BukkitTask gracePeriode;
	private BukkitTask deathmatchEnd;

	/**
	 * Time left before the deathmatch once few players remain. The first tick turns "1:01" into
	 * "1:0", which announces one minute, and the count then goes on from "0:59".
	 */
	private String deathMatchDowncount = "1:01";

	/**
	 * Each second this task lowers the lobby's countdown, keeps players fed and healed, and shows
	 * the value as their experience level. At zero it calls start. It also ends the game as soon
	 * as fewer than two players are left.
	 */
	public void startMapCountdown() {
		MapCountdown = new BukkitRunnable() {
			@Override
			public void run() {
				lobby.setGameStatus(Lobby.GameStatus.COUNTING_DOWN);
				int countdown = lobby.getCountDown() - 1;
				if (countdown <= 10 && countdown > 0) lobby.broadcastMessage("The game start in " + countdown + " seconds");
				// The map clock only shows values below 100.
				if (countdown < 100 && lobby.map.getClock() != null) {
					lobby.map.getClock().setNumber(countdown);
				}
				// cancel only prevents later runs. This run goes on, so the player loop and
				// setCountDown(0) below still execute for the final tick.
				if (countdown == 0) {
					// startgame
					start();
					stopMapCountdown();

				}
				for (String s : lobby.getPlayers()) {
					Player p = Bukkit.getPlayer(s);
					p.setHealth(p.getMaxHealth());
					p.setFoodLevel(20);
					Bukkit.getPlayer(s).setLevel(countdown);
				}
				// A single remaining player is passed to stop as the winner; an empty lobby stops
				// with none.
				if (lobby.getPlayers().size() < 2) {
					if (lobby.getPlayers().size() == 1) {
						stop(Bukkit.getPlayer(lobby.getPlayers().get(0)), false);
					} else {
						stop(null, false);
					}
				}
				// Stored back so that the next tick counts down from here. For example, a stored
				// 11 becomes 10 and announces "10 seconds".
				lobby.setCountDown(countdown);
			}
		}.runTaskTimer(SurvivalGames.p,  0L, 20L);
	}

	/**
	 * A second call does nothing because the handle is already null.
	 */
	public void stopMapCountdown() {
		if (MapCountdown != null) {
			MapCountdown.cancel();
			MapCountdown = null;

		}
	}

	public void startDeathmatch() {
		// The game clock stops here, so it cannot start the deathmatch a second time.
		stopMapClock();
		// Resets the pre-deathmatch countdown so that a later one in this lobby starts again from
		// "1:01".
		deathMatchDowncount = "1:01";
		// Each player needs a separate deathmatch spawn; with fewer spawns than players, the game
		// is force-stopped instead.
		if (lobby.map.getDeathmatchSpawns().size() < lobby.players.size()) {
			lobby.broadcastMessage("Not enough deathmacth spawns");
			stop(null, true);
			return;
		}
		// getNextDeathmachSpawn is called once for each player.
		for (String s : lobby.getPlayers()) {
			Bukkit.getPlayer(s).teleport(lobby.getNextDeathmachSpawn());
		}
		lobby.broadcastMessage("The deathmatch ends automaticly in 3 minutes!");
		// Fires after 20 * 60 * 3 = 3600 ticks, three minutes at 20 ticks per second; if anyone is
		// still in the lobby the game ends with no winner. stop cancels it when the game ends sooner.
		deathmatchEnd = new BukkitRunnable() {
			@Override
			public void run() {
				if (lobby.players.size() > 0) {
					lobby.broadcastMessage("The deathmatch is now over, nobody won the game");
					stop(null, true);
				}
			}
		}.runTaskLater(SurvivalGames.p, 20 * 60 * 3);
	}

	public void startWarmUpCountdown() {
		// addPlayer calls this for every join, so this guard keeps only one warm-up task running.
		if (WarmUpCountdown != null) return;

		// Converts the configured lobby time in seconds to "m:s" without zero padding. For
		// example, 90 gives min 1 and 90 - 60 = 30, so "1:30"; 65 gives "1:5"; 45 gives "0:45".
		if (SurvivalGames.config.getLobbyTime() > 59) {
			int min = SurvivalGames.config.getLobbyTime() / 60;
			lobby.setWarmUpTime(min + ":" + (SurvivalGames.config.getLobbyTime() - 60 * min));
		} else {
			lobby.setWarmUpTime("0:" + SurvivalGames.config.getLobbyTime());
		}
		// The zero initial delay means the first decrement happens on the next tick, so "1:30"
		// shows as "1:29" almost at once.
		WarmUpCountdown = new BukkitRunnable() {
			@Override
			public void run() {
				lobby.setWarmUpTime(countdownTime(lobby.getWarmUpTime()));
				// An empty lobby ends the warm-up. stop also clears the handle, so the next player
				// to join starts a new warm-up.
				if (lobby.getPlayers().size() == 0) {
					WarmUpCountdown = null;
					cancel();
				}
				// A false result means every player was teleported and the map countdown has taken
				// over.
				if (!warmUpCountdown()) {
					WarmUpCountdown = null;
					cancel();
				}
			}
		}.runTaskTimer(SurvivalGames.p, 0L, 20L);

	}

	/**
	 * Looks at the already-decremented warm-up time and returns false only when the handoff to the
	 * map countdown has happened; otherwise it returns true, and the warm-up keeps ticking.
	 */
	public boolean warmUpCountdown() {
		String[] timeParts = lobby.getWarmUpTime().split("\\:");
		// For example, "1:29" gives 60 + 29 = 89, which every player sees as their level.
		int seconds = Integer.parseInt(timeParts[0]) * 60 + Integer.parseInt(timeParts[1]);
		for (String s : lobby.getPlayers()) {
			Bukkit.getPlayer(s).setLevel(seconds);
		}

		// At 0:05, if enough players are present, the map is chosen early so the result is
		// announced before teleporting starts.
		if (Integer.parseInt(timeParts[0]) == 0 && Integer.parseInt(timeParts[1]) == 5) {
			if (lobby.getPlayers().size() >= lobby.getRequired_Players() && lobby.getMap() == null) {
				lobby.setMap(getNewMap());
				if (lobby.getMap() != null) lobby.broadcastMessage("Voting has ended! The map §b" + lobby.getMap().getName() + "§7 has won!");
			}
		}

		// countdownTime keeps the time at "0:00" once it gets there, so with enough players this
		// branch runs again every second until no one is left waiting.
		if (Integer.parseInt(timeParts[0]) == 0 && Integer.parseInt(timeParts[1]) == 0) {
			if (lobby.getPlayers().size() >= lobby.getRequired_Players()) {
				if (lobby.getMap() == null) {
					lobby.setMap(getNewMap());
					// With every connected map in use (or none linked) the lobby waits at zero and
					// tries again next second.
					if (lobby.getMap() == null) return true;
					lobby.broadcastMessage("Voting has ended! The map §b" + lobby.getMap().getName() + "§7 has won!");
				}

				if (!hasSendtMsg) {
					lobby.broadcastMessage("You will be teleported to the map in the next seconds");
					hasSendtMsg = true;
				}

				// Each second teleports the first player still waiting, and the delayed task below
				// teleports one more half a second later, so two players are placed per second.
				boolean someoneIsPickedUp = false;
				for (String s : lobby.getPlayers()) {
					if (!SurvivalGames.GamePlayers.get(s).isWaitingToBePickedUp()) continue;
					GamePlayer gp = SurvivalGames.GamePlayers.get(s);
					Location l = lobby.getNextSpawn();
					gp.getPlayer().teleport(l);
					// Invisibility for 2 ticks at amplifier 1, set at the moment of arrival.
					gp.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 2, 1));
					ParticleEffect.FIREWORKS_SPARK.display(l, 0.2f, 0.2f, 0.2f, 0.1f, 30);
					// Resends the spawn chunk to clients after the teleport.
					l.getWorld().refreshChunk(l.getChunk().getX(), l.getChunk().getZ());
					gp.setStartSpawn(l);
					// The inventory is emptied here; addPlayer saved it in the GamePlayer and
					// emptied it on joining.
					gp.getPlayer().getInventory().clear();
					gp.getPlayer().getInventory().setArmorContents(null);
					gp.getPlayer().updateInventory();
					gp.setWaitingToBePickedUp(false);
					someoneIsPickedUp = true;
					gp.getPlayer().setAllowFlight(false);
					break;
				}
				// Runs 10 ticks later and picks the next waiting player. Its outcome does not
				// change this call's return value, which reflects only the first pickup.
				new BukkitRunnable() {
					@Override
					public void run() {
						for (String s : lobby.getPlayers()) {
							if (!SurvivalGames.GamePlayers.get(s).isWaitingToBePickedUp()) continue;
							GamePlayer gp = SurvivalGames.GamePlayers.get(s);
							Location l = lobby.getNextSpawn();
							gp.getPlayer().teleport(l);
							gp.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 2, 1));
							ParticleEffect.FIREWORKS_SPARK.display(l, 0.2f, 0.2f, 0.2f, 0.1f, 30);
							l.getWorld().refreshChunk(l.getChunk().getX(), l.getChunk().getZ());
							gp.setStartSpawn(l);
							gp.setWaitingToBePickedUp(false);
							gp.getPlayer().getInventory().clear();
							gp.getPlayer().getInventory().setArmorContents(null);
							gp.getPlayer().updateInventory();
							gp.getPlayer().setAllowFlight(false);
							cancel();
							break;
						}
					}
				}.runTaskLater(SurvivalGames.p, 10L);
				// A tick that found no one waiting starts the map countdown. Returning false makes
				// the warm-up task cancel itself.
				if (!someoneIsPickedUp) {
					startMapCountdown();
					return false;
				} else {
					return true;
				}
			}
			// Too few players at zero: the warm-up time is reset to the configured value, and the
			// countdown runs again from the start.
			lobby.broadcastMessage("§cNot enough players to start");
			if (SurvivalGames.config.getLobbyTime() > 59) {
				int min = SurvivalGames.config.getLobbyTime() / 60;
				lobby.setWarmUpTime(min + ":" + (SurvivalGames.config.getLobbyTime() - 60 * min));
			} else {
				lobby.setWarmUpTime("0:" + SurvivalGames.config.getLobbyTime());
			}

		}
		return true;
	}

	/**
	 * Lowers an "m:s" string by one second. When the seconds go below zero it takes one from the
	 * minutes, except at zero minutes, where it returns "0:00" as a floor. For example, "2:00"
	 * gives "1:59" and "1:10" gives "1:9" (no padding; callers read both parts with parseInt).
	 * Input without two integer parts separated by a colon throws.
	 */
	private String countdownTime(String s) {
		String[] parts = s.split("\\:");
		int minute = Integer.parseInt(parts[0]);
		int second = Integer.parseInt(parts[1]) - 1;
		if (second < 0) {
			if (minute == 0) return "0:00";
			minute = minute - 1;
			second = 59;
		}
		return minute + ":" + second;
	}

	public void start() {
		// Removing and then putting stores this lobby object under its name in loadedLobbies. The
		// same pair runs again when grace ends and in stop.
		SurvivalGames.loadedLobbies.remove(lobby.getName());
		SurvivalGames.loadedLobbies.put(lobby.getName(), lobby);
		// Records everyone who took part when the game began.
		lobby.startPlayers.addAll(lobby.getPlayers());
		lobby.broadcastMessage("The game has started, Grace periode has now started!");
		startMapClock();
		lobby.setGameStatus(Lobby.GameStatus.GRACE_PERIODE);
		// The grace period is configured in seconds and scheduled in ticks, so 30 becomes 600
		// ticks. stop cancels it when the game ends sooner.
		gracePeriode = new BukkitRunnable() {

			@Override
			public void run() {
				SurvivalGames.loadedLobbies.remove(lobby.getName());
				SurvivalGames.loadedLobbies.put(lobby.getName(), lobby);
				lobby.broadcastMessage("Grace periode is now over!");
				lobby.setGameStatus(Lobby.GameStatus.INGAME);
			}
		}.runTaskLater(SurvivalGames.p, 20L * SurvivalGames.config.getGracePeriod());
	}

	/**
	 * Each second lowers the map's game time. It announces the deathmatch, or the game end, at 20,
	 * 15, 10, 5 and 3 minutes and in each of the last ten seconds. At zero it calls
	 * startDeathmatch in both modes; startDeathmatch stops this clock.
	 */
	public void startMapClock() {
		MapClock = new BukkitRunnable() {
			@Override
			public void run() {
				lobby.map.setGameTime(countdownTime(lobby.map.getGameTime()));
				String[] timeParts = lobby.map.getGameTime().split("\\:");
				if (SurvivalGames.config.isDeathmach()) {
					int min = Integer.parseInt(timeParts[0]);
					// For example, a time of "5:0" after the decrement gives min 5 and second 0,
					// which announces "5 minutes".
					if ((min == 10 || min == 5 || min == 3 || min == 20 || min == 15) && Integer.parseInt(timeParts[1]) == 0) {
						lobby.broadcastMessage("Deathmatch start in " + (min) + " minutes");
						lobby.broadcastMessage(lobby.players.size() + " tributes remain");
					} else if (Integer.parseInt(timeParts[0]) == 0 && Integer.parseInt(timeParts[1]) < 11 && Integer.parseInt(timeParts[1]) > 0) {
						lobby.broadcastMessage("Deathmatch start in " + Integer.parseInt(timeParts[1]) + " seconds");
					} else if (Integer.parseInt(timeParts[1]) == 0 && Integer.parseInt(timeParts[0]) == 0) {
						startDeathmatch();
					}
				} else {
					int min = Integer.parseInt(timeParts[0]);
					if ((min == 10 || min == 5 || min == 3 || min == 20 || min == 15) && Integer.parseInt(timeParts[1]) == 0) {
						lobby.broadcastMessage("The game ends in " + (min) + " minutes");
						lobby.broadcastMessage(lobby.players.size() + " tributes remain");
					} else if (Integer.parseInt(timeParts[0]) == 0 && Integer.parseInt(timeParts[1]) < 11 && Integer.parseInt(timeParts[1]) > 0) {
						lobby.broadcastMessage("The game ends in " + Integer.parseInt(timeParts[1]) + " seconds");
					} else if (Integer.parseInt(timeParts[1]) == 0 && Integer.parseInt(timeParts[0]) == 0) {
						startDeathmatch();
					}
				}
				// The map clock shows whole minutes only.
				if (lobby.map.getClock() != null) {
					lobby.map.getClock().setNumber(Integer.parseInt(timeParts[0]));
				}

				if (SurvivalGames.config.isLightningOnFewPlayers()) {
					// The check is size < fewPlayers + 1, which means at most fewPlayers players.
					// randomInt(0, 50) has 51 outcomes, so each second there is a 1-in-51 chance
					// of a lightning effect on every player; strikeLightningEffect causes no
					// damage.
					if (lobby.getPlayers().size() < SurvivalGames.config.getFewPlayers() + 1) {
						if (randomInt(0, 50) == 5) {
							for (String s : lobby.getPlayers()) {
								Player p = Bukkit.getPlayer(s);
								p.getWorld().strikeLightningEffect(p.getLocation());
							}
							return;
						}
					}
				}
			}

		}.runTaskTimer(SurvivalGames.p, 0L, 20L);
	}

	public void stopMapClock() {
		if (MapClock != null) {
			MapClock.cancel();
			MapClock = null;
		}
	}

	/**
	 * Joining is only allowed while the lobby is WAITING, and a name already in this lobby is
	 * turned away. A player registered in another lobby is first removed from it.
	 */
	public void addPlayer(Player p) {
		if (p == null) return;
		if (lobby.getGameStatus() != Lobby.GameStatus.WAITING) {
			p.sendMessage(SurvivalGames.config.getPrefix() + "The game has already started");
			return;
		}
		if (lobby.getPlayers().contains(p.getName())) {
			p.sendMessage(SurvivalGames.config.getPrefix() + "You have alredy joined!");
			return;
		}
		if (SurvivalGames.GamePlayers.containsKey(p.getName())) {
			p.sendMessage(SurvivalGames.config.getPrefix() + "You left the lobby, " + SurvivalGames.GamePlayers.get(p.getName()).getLobbyName() + "!");
			SurvivalGames.GamePlayers.get(p.getName()).getLobby().getGameManager().removePlayer(p, false);
		}
		// Saves the player's inventory, armour, experience and level so they can be restored on
		// leaving. Being marked as waiting to be picked up lets the warm-up teleport them.
		GamePlayer gp = new GamePlayer();
		gp.setInventoryItems(p.getInventory().getContents());
		gp.setArmorContents(p.getInventory().getArmorContents());
		gp.setXp(p.getExp());
		gp.setXpLevel(p.getLevel());
		gp.setLobby(lobby.getName());
		gp.setName(p.getName());
		gp.setWaitingToBePickedUp(true);
		SurvivalGames.GamePlayers.put(p.getName(), gp);
		lobby.addPlayer(p);
		// The first player to join starts the warm-up.
		if (WarmUpCountdown == null) {
			startWarmUpCountdown();
		}
		// The inventory is cleared only after its contents have been saved into gp above.
		p.getInventory().clear();
		p.getInventory().setArmorContents(null);
		p.updateInventory();

		if (lobby.getSignWall() != null) {
			lobby.getSignWall().update(lobby, false);
		}
		lobby.broadcastMessage(p.getName() + " joined the lobby! §8(" + lobby.getPlayers().size() + "/" + lobby.getMaxPlayers() + ")");
		// The resource pack is sent only when guns are enabled and the configured pack string is
		// longer than five characters.
		if (SurvivalGames.config.isGunsEnabled() && (SurvivalGames.config.getResourcePack() != null && SurvivalGames.config.getResourcePack().toCharArray().length > 5)) { 
			gp.getPlayer().setResourcePack(SurvivalGames.config.getResourcePack());
		}
	}

	/**
	 * Returns at once for a name not registered as a game player. The saved snapshot is read
	 * before the GamePlayer entry is deleted, because the spectator setup below still needs it.
	 */
	public void removePlayer(final Player p, final boolean spectate) {
		if (!SurvivalGames.GamePlayers.containsKey(p.getName())) return;
		lobby.players.remove(p.getName());
		GamePlayer gp = SurvivalGames.GamePlayers.get(p.getName());
		final ItemStack[] items = gp.getInventoryItems();
		final ItemStack[] armor = gp.getArmorContents();
		float xp = gp.getXp();
		int xpLevel = gp.getXpLevel();
		SurvivalGames.GamePlayers.remove(p.getName());

		// Health, fire and food are reset whatever comes next.
		p.setHealth(p.getMaxHealth());
		p.setFireTicks(0);
		p.setFoodLevel(20);

		if (lobby.getSignWall() != null) {
			lobby.getSignWall().update(lobby, true);
		}

		// A lobby still waiting for players is only stopped once it is empty; from the first
		// teleport on, fewer than two players end the game.
		if (lobby.getPlayers().size() < 2 && (lobby.getGameStatus() != Lobby.GameStatus.WAITING || hasSendtMsg || lobby.getPlayers().isEmpty())){
			if (lobby.getPlayers().size() == 1) {
				stop(Bukkit.getPlayer(lobby.getPlayers().get(0)), false);
			} else {
				stop(null, false);
			}
		} else {
			lobby.broadcastMessage(lobby.players.size() + " tributes remain");
		}
		// The countdown starts at most once per game, guarded by the lobby flag and a null handle.
		// For example, with deathmatchStart set to 3, it begins when an INGAME lobby drops to
		// three players.
		if (SurvivalGames.config.isDeathmach() && !lobby.isDeathmatchCountdownStarted() && deathmachCountdown == null) {
			if (lobby.getGameStatus() == Lobby.GameStatus.INGAME) {
				if (SurvivalGames.config.getDeathmatchStart() >= lobby.getPlayers().size()) {
					lobby.setDeathmatchCountdownStarted(true);
					// Starts from deathMatchDowncount, announces "1:0" and the last ten seconds,
					// then at "0:0" starts the deathmatch and cancels itself; startDeathmatch
					// resets the string for the next game.
					deathmachCountdown = new BukkitRunnable() {

						@Override
						public void run() {
							deathMatchDowncount = countdownTime(deathMatchDowncount);
							String[] timeParts = deathMatchDowncount.split("\\:");
							if ((Integer.parseInt(timeParts[0]) == 1) && (Integer.parseInt(timeParts[1]) == 0)) {
								lobby.broadcastMessage("Deathmatch start in " + (timeParts[0]) + " minutes");
							}
							if (Integer.parseInt(timeParts[1]) < 11 && Integer.parseInt(timeParts[1]) > 0) {
								lobby.broadcastMessage("Deathmatch start in " + Integer.parseInt(timeParts[1]) + " seconds");
							} else if (Integer.parseInt(timeParts[0]) == 0 && Integer.parseInt(timeParts[1]) == 0) {
								startDeathmatch();
								cancel();
							}
						}
					}.runTaskTimer(SurvivalGames.p, 0L, 20L);
				}
			}
		}
		p.getInventory().clear();
		p.getInventory().setArmorContents(null);

		// Clears every active potion effect, including the invisibility given at spawn.
		for(PotionEffect pe : p.getActivePotionEffects()){
			p.removePotionEffect(pe.getType());
		}
		// Runs one tick later. It resets fall distance, plays the death lightning once the game
		// has left WAITING and, when spectate is true, turns the player into a spectator with the
		// snapshot taken above.
		new BukkitRunnable() {
			@Override
			public void run() {
				p.setFallDistance(0);
				if (SurvivalGames.config.isLightningOnDeath() && lobby.getGameStatus() != Lobby.GameStatus.WAITING) {
					p.getWorld().strikeLightningEffect(p.getLocation());
				}
				if (spectate) {
					addSpectator(p, p, items, armor, xp, xpLevel);
				}
			}
		}.runTaskLater(SurvivalGames.p, 1L);
	}

	/**
	 * Takes a player fully out of the game. It records play statistics asynchronously, removes the
	 * player from the lobby, teleports them to the fallback location, restores the given
	 * inventory, armour and experience, and shows them again to everyone. Callers pass the
	 * snapshot from a GamePlayer or a Spectator.
	 */
	public void removePlayerFromPlugin(final Player p, ItemStack[] items, ItemStack[] armor, float xp, int xpLevel, boolean lost) {
		new BukkitRunnable() {
			@Override
			public void run() {
				try {
					// Statistics are updated off the main thread as a read followed by a write; a
					// failing query is printed.
					MySQLUtils.setVaule(p.getUniqueId(), p.getName(), MySQLUtils.Option.Times_Played, MySQLUtils.getVaule(p.getUniqueId(), MySQLUtils.Option.Times_Played) + 1);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}.runTaskAsynchronously(SurvivalGames.p);
		// Only losers also get their lost count raised.
		if (lost) {
			new BukkitRunnable() {
				@Override
				public void run() {
					try {
						MySQLUtils.setVaule(p.getUniqueId(), p.getName(), MySQLUtils.Option.Times_Lost, MySQLUtils.getVaule(p.getUniqueId(), MySQLUtils.Option.Times_Lost) + 1);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}.runTaskAsynchronously(SurvivalGames.p);
		}
		// For a spectator, removePlayer returns at once because there is no GamePlayers entry, but
		// the restore below still runs.
		removePlayer(p, false);

		p.teleport(SurvivalGames.configManager.fallbackLocation);
		p.getInventory().setContents(items);
		p.getInventory().setArmorContents(armor);
		p.setExp(xp);
		p.setLevel(xpLevel);
		// Undoes the hiding that addSpectator applied to each online player.
		for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
			onlinePlayer.showPlayer(p);
		}
		p.updateInventory();
		if (lobby.getSignWall() != null) {
			lobby.getSignWall().update(lobby, true);
		}
		p.setAllowFlight(false);

	}

	/**
	 * Only allowed once the game has left WAITING.
	 */
	public void addSpectator(Player p, Player spectate, ItemStack[] items, ItemStack[] armor, float xp, int xpLevel) {
		if (lobby.getGameStatus() == Lobby.GameStatus.WAITING) {
			p.sendMessage(SurvivalGames.config.getPrefix() + "§cThe lobby have not started the game");
			return;
		}
		if (spectate == null) {
			// Picks a random remaining player. With three players, randomInt(0, 2) gives an index
			// from 0 to 2.
			spectate = Bukkit.getPlayer(lobby.getPlayers().get(randomInt(0, lobby.getPlayers().size() - 1)));
		}
		p.teleport(spectate.getLocation());
		// A player already spectating is only moved; the saved inventory from the first switch is
		// kept, not replaced, and the spectator keeps the menu compass.
		if (SurvivalGames.Spectators.containsKey(p.getName())) {
			return;
		}
		p.getInventory().clear();
		p.getInventory().setArmorContents(null);
		p.setAllowFlight(true);
		// Hides the spectator from every online player. removePlayerFromPlugin shows them again.
		for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
			onlinePlayer.hidePlayer(p);
		}

		// The snapshot is kept in the Spectator entry so that stop can hand the items back later.
		Spectator s = new Spectator();
		s.setLobby(lobby.getName());
		s.setName(p.getName());
		s.setArmorContents(armor);
		s.setInventoryItems(items);
		s.setXp(xp);
		s.setXpLevel(xpLevel);
		SurvivalGames.Spectators.put(p.getName(), s);

		// Puts a compass named as the spectator menu in hotbar slot 0.
		ItemStack is = new ItemStack(Material.COMPASS);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName("§b§lSpectator Menu");
		is.setItemMeta(im);
		p.getInventory().setItem(0, is);
		// Adds the name to the spectator list that stop goes through.
		lobby.specators.add(s.getName());
	}

	/**
	 * Handles a death or a leave. A kill is counted for any killer; then the case depends on
	 * whether the player left, how many players remain, and whether there is a custom message or a
	 * killer. Each winning path counts a win, removes the winner, and calls stop.
	 */
	public void killPlayer(Player p, EntityDamageEvent.DamageCause d, final Player killer, boolean leaved, String customMessage) {
		if (killer != null) {
			new BukkitRunnable() {
				@Override
				public void run() {
					try {
						MySQLUtils.setVaule(killer.getUniqueId(), killer.getName(), MySQLUtils.Option.Kills, MySQLUtils.getVaule(killer.getUniqueId(), MySQLUtils.Option.Kills) + 1);
					} catch (SQLException e) {
						e.printStackTrace();
					}

				}
			}.runTaskAsynchronously(SurvivalGames.p);
		}
		// Read before any removal, because the removal paths below delete the entry.
		GamePlayer gp = SurvivalGames.GamePlayers.get(p.getName());
		if (leaved) {
			lobby.broadcastMessage(p.getName() + " left the game");
			// With two players left, the other remaining player is declared the winner and the
			// leaver is removed as a loser. The leaver comes off the list first, so index 0 holds
			// the winner; removing the winner ends the game.
			if (lobby.getPlayers().size() == 2) {
				lobby.players.remove(p.getName());
				if (SurvivalGames.config.isBroadcastWin()) {
					Bukkit.broadcastMessage(SurvivalGames.config.getPrefix() + lobby.getPlayers().get(0) + " won the game on lobby " + lobby.getName());
				} else {
					lobby.broadcastMessage(lobby.getPlayers().get(0) + " won the game!");
				}
				final Player winnerPlayer = Bukkit.getPlayer(lobby.getPlayers().get(0));
				new BukkitRunnable() {
					@Override
					public void run() {
						try {
							MySQLUtils.setVaule(winnerPlayer.getUniqueId(), winnerPlayer.getName(), MySQLUtils.Option.Times_Won, MySQLUtils.getVaule(winnerPlayer.getUniqueId(), MySQLUtils.Option.Times_Won) + 1);
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				}.runTaskAsynchronously(SurvivalGames.p);
				GamePlayer winnerGp = SurvivalGames.GamePlayers.get(lobby.getPlayers().get(0));
				if (winnerGp != null) {
					removePlayerFromPlugin(Bukkit.getPlayer(winnerGp.getName()), winnerGp.getInventoryItems(), winnerGp.getArmorContents(), winnerGp.getXp(), winnerGp.getXpLevel(), false);
					stop(null, false);
				}
				removePlayerFromPlugin(Bukkit.getPlayer(gp.getName()), gp.getInventoryItems(), gp.getArmorContents(), gp.getXp(), gp.getXpLevel(), true);
			} else {
				// With more than two players, the leaver is removed with spectate set to true.
				removePlayer(p, true);
			}
			return;
		}  
		// Only one name is left on the list, and the killer is named the winner.
		if (lobby.getPlayers().size() == 1) { 
			if (SurvivalGames.config.isBroadcastWin()) {
				Bukkit.broadcastMessage(SurvivalGames.config.getPrefix() + killer.getName() + " won the game on lobby " + lobby.getName());
			} else {
				lobby.broadcastMessage(killer.getName() +" won the game!");
			}
			new BukkitRunnable() {
				@Override
				public void run() {
					try {
						MySQLUtils.setVaule(killer.getUniqueId(), killer.getName(), MySQLUtils.Option.Times_Won, MySQLUtils.getVaule(killer.getUniqueId(), MySQLUtils.Option.Times_Won) + 1);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}.runTaskAsynchronously(SurvivalGames.p);
			GamePlayer winnerGp = SurvivalGames.GamePlayers.get(killer.getName()); 

			if (winnerGp != null) {
				removePlayerFromPlugin(Bukkit.getPlayer(winnerGp.getName()), winnerGp.getInventoryItems(), winnerGp.getArmorContents(), winnerGp.getXp(), winnerGp.getXpLevel(), false);
				stop(killer, false);
			}
		} else {
			// The custom message is used only when both it and a killer are given; with exactly
			// two players left, the killer wins.
			if (customMessage != null && killer != null) {
				lobby.broadcastMessage(customMessage);
				if (lobby.getPlayers().size() == 2) {
					if (SurvivalGames.config.isBroadcastWin()) {
						Bukkit.broadcastMessage(SurvivalGames.config.getPrefix() + killer.getName() + " won the game on lobby " + lobby.getName());
					} else {
						lobby.broadcastMessage(killer.getName() + " won the game!");
					}
					new BukkitRunnable() {
						@Override
						public void run() {
							try {
								MySQLUtils.setVaule(killer.getUniqueId(), killer.getName(), MySQLUtils.Option.Times_Won, MySQLUtils.getVaule(killer.getUniqueId(), MySQLUtils.Option.Times_Won) + 1);
							} catch (SQLException e) {
								e.printStackTrace();
							}
						}
					}.runTaskAsynchronously(SurvivalGames.p);
					// The announcement comes first: removing the loser ends the game and empties the lobby.
					removePlayerFromPlugin(Bukkit.getPlayer(gp.getName()), gp.getInventoryItems(), gp.getArmorContents(), gp.getXp(), gp.getXpLevel(), true);
					GamePlayer winnerGp = SurvivalGames.GamePlayers.get(killer.getName());
					if (winnerGp != null) {
						removePlayerFromPlugin(Bukkit.getPlayer(winnerGp.getName()), winnerGp.getInventoryItems(), winnerGp.getArmorContents(), winnerGp.getXp(), winnerGp.getXpLevel(), false);
						stop(killer, false);
					}
				} else {
					// More players remain, so the dead player becomes a spectator and the game
					// goes on.
					removePlayer(p, true);
				}
				return;
			} else if(p != null && killer != null) {
				lobby.broadcastMessage(p.getName() + " was killed by " + killer.getName());
				// With two or fewer players, the killer wins.
				if (lobby.getPlayers().size() <= 2) {
					if (SurvivalGames.config.isBroadcastWin()) {
						Bukkit.broadcastMessage(SurvivalGames.config.getPrefix() + killer.getName() + " won the game on lobby " + lobby.getName());
					} else {
						lobby.broadcastMessage(killer.getName() + " won the game!");
					}
					new BukkitRunnable() {
						@Override
						public void run() {
							try {
								MySQLUtils.setVaule(killer.getUniqueId(), killer.getName(), MySQLUtils.Option.Times_Won, MySQLUtils.getVaule(killer.getUniqueId(), MySQLUtils.Option.Times_Won) + 1);
							} catch (SQLException e) {
								e.printStackTrace();
							}
						}
					}.runTaskAsynchronously(SurvivalGames.p);
					// The announcement comes first: removing the loser ends the game and empties the lobby.
					removePlayerFromPlugin(Bukkit.getPlayer(gp.getName()), gp.getInventoryItems(), gp.getArmorContents(), gp.getXp(), gp.getXpLevel(), true);
					GamePlayer winnerGp = SurvivalGames.GamePlayers.get(killer.getName());
					if (winnerGp != null) {
						removePlayerFromPlugin(Bukkit.getPlayer(winnerGp.getName()), winnerGp.getInventoryItems(), winnerGp.getArmorContents(), winnerGp.getXp(), winnerGp.getXpLevel(), false);
						stop(killer, false);
					}
				} else {
					removePlayer(p, true);
				}

			} else if (p != null) {
				// A death with no killer: at two or fewer players no win is recorded, and removing
				// the dead player through removePlayer drops the lobby below two, which calls
				// stop.
				lobby.broadcastMessage(p.getName() + " died");
				if (lobby.getPlayers().size() <= 2) {
					lobby.broadcastMessage("Game ended!");
					removePlayerFromPlugin(Bukkit.getPlayer(gp.getName()), gp.getInventoryItems(), gp.getArmorContents(), gp.getXp(), gp.getXpLevel(), true);
				} else {
					removePlayer(p, true);
				}

			}
		}
	}

	/**
	 * Cancels this game's timers and restores every player and spectator through
	 * removePlayerFromPlugin. It then resets the map and the lobby, refreshes the sign wall, and
	 * re-registers the lobby. forceedToStop adds a "Game ended" message for each player.
	 */
	public void stop(Player winner, boolean forceedToStop) {
		if (deathmachCountdown != null) {
			deathmachCountdown.cancel();
			deathmachCountdown = null;
		}
		// The grace and deathmatch timers of a game that ended sooner must not reach the next
		// game in this lobby.
		if (gracePeriode != null) gracePeriode.cancel();
		if (deathmatchEnd != null) deathmatchEnd.cancel();
		// Iterates over a copy because removePlayerFromPlugin removes names from lobby.players
		// during the loop.
		ArrayList<String> copy = new ArrayList<String>();
		copy.addAll(lobby.getPlayers());
		for (String s : copy) {
			Player p = Bukkit.getPlayer(s);
			GamePlayer gp = SurvivalGames.GamePlayers.get(s);

			// Skips offline players and names already removed, for example by a nested stop that
			// removePlayer starts once fewer than two players remain.
			if (p == null || gp == null) {
				continue;
			}
			removePlayerFromPlugin(Bukkit.getPlayer(gp.getName()), gp.getInventoryItems(), gp.getArmorContents(), gp.getXp(), gp.getXpLevel(), false);
			if (forceedToStop) {
				p.sendMessage(SurvivalGames.config.getPrefix() + "Game ended");
			}
		}
		stopMapCountdown();
		for (String p : lobby.getSpecators()) {
			// Each spectator's entry is taken out of Spectators, and their saved snapshot is
			// restored.
			Spectator s = SurvivalGames.Spectators.remove(p);
			removePlayerFromPlugin(Bukkit.getPlayer(s.getName()), s.getInventoryItems(), s.getArmorContents(), s.getXp(), s.getXpLevel(), false);
			SurvivalGames.Spectators.remove(p);
		}
		// Clears the warm-up handle so that the next join starts a new warm-up.
		WarmUpCountdown = null;
		if (lobby.map != null) {
			// The map is reset and detached before lobby.reset.
			lobby.map.reset();
			lobby.setMap(null);
		}
		lobby.reset();

		if (lobby.getSignWall() != null) {
			lobby.getSignWall().update(lobby, true);
		}
		SurvivalGames.loadedLobbies.remove(lobby.getName());
		SurvivalGames.loadedLobbies.put(lobby.getName(), lobby);
		if (lobby.map != null && SurvivalGames.loadedMaps.containsKey(lobby.getName())) {
			SurvivalGames.loadedMaps.remove(lobby.map.getName());
			SurvivalGames.loadedMaps.put(lobby.map.getName(), lobby.map);
		}
		stopMapClock();



	}

	/**
	 * Must be called before any method or task that uses the lobby.
	 */
	public void setLobby(Lobby lobby) {
		this.lobby = lobby; 
	}

	public Map getNewMap() {

		// The map with the most votes wins and is marked in use; on a tie the first one met in the vote
		// map's iteration order is kept, and entries with zero votes never win.
		if (lobby.getMapVotes().size() > 0) {	
			int votes = 0;
			String map = null;
			for (java.util.Map.Entry<String, Integer> e : lobby.getMapVotes().entrySet()) {
				if (e.getValue() > votes) {
					map = e.getKey();
					votes = e.getValue();
				}
			}
			if (map != null) {
				// Marking the map in use makes the fallback loop below, in this or another lobby,
				// skip it.
				PluginUtils.getMapByName(map).setInUse(true);
				return PluginUtils.getMapByName(map);
			}
		}
		// With no winning vote, takes the first connected map not in use, in list order, and marks
		// it in use. It returns null when every connected map is in use, and the warm-up then
		// waits at zero.
		for (String e : lobby.connectedMaps) {
			if (!PluginUtils.getMapByName(e).isInUse()) {

				Map m = PluginUtils.getMapByName(e);
				m.setInUse(true);
				return m;
			}
		}
		return null;
	}
	/**
	 * Returns a value from min to max inclusive: nextInt(max - min + 1) + min, so (0, 50) gives 0
	 * to 50. It needs max ≥ min, since a bound of zero or less makes nextInt throw
	 * IllegalArgumentException.
	 */
	public static int randomInt(int min, int max) {
		return new Random().nextInt((max - min) + 1) + min;
	}
}
