/*
 * Static helpers over the shared registries in SurvivalGames, plus the spectate menu and countdown
 * arithmetic. Lobbies are found by key and maps by their stored name, both by a linear scan
 * ignoring case. A player resolves to a lobby through their GamePlayer entry.
 */
package com.bravimex.SurvivalGames;

import com.bravimex.SurvivalGames.Objectes.Lobby;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PluginUtils {

	public static Lobby getLobbyByName(String name) {
		for (java.util.Map.Entry<String, Lobby> e : SurvivalGames.loadedLobbies
				.entrySet()) {
			// Returns the first match in HashMap order, so keys differing only in case give an
			// unpredictable pick.
			if (e.getKey().equalsIgnoreCase(name)) {
				return e.getValue();
			}
		}
		return null;
	}

	public static com.bravimex.SurvivalGames.Objectes.Map getMapByName(String name) {
		for (Map.Entry<String, com.bravimex.SurvivalGames.Objectes.Map> e : SurvivalGames.loadedMaps.entrySet()) {
			if (e.getValue().getName().equalsIgnoreCase(name)) {
				return e.getValue();
			}
		}
		return null;
	}

	public static Lobby getLobbyByPlayer(String name) {
		if (SurvivalGames.GamePlayers.get(name) == null)
			return null;
		return SurvivalGames.GamePlayers.get(name).getLobby();
	}

	public static void openIconMenu(final Player p, final Lobby l) {
		if (l == null)
			return;
		IconMenu menu = new IconMenu("Who do you want to spectate?",
				getMenuSize(l), new IconMenu.OptionClickEventHandler() {
					@Override
					public void onOptionClick(IconMenu.OptionClickEvent e) { // Handle
																				// onClick
																				// event
						if (e.getItem().getData() == null) {
							// Items without data do nothing and keep the menu open.
							e.setWillClose(false);
							e.setWillDestroy(false);
							return;
						}
						// Alive heads are created with data 3 and dead ones default to 0, so
						// clicking a dead entry does nothing and only alive names reach
						// addSpectator.
						if (e.getItem().getData().getData() == 0) {
							e.setWillClose(false);
							e.setWillDestroy(false);
							return;
						}
						l.getGameManager().addSpectator(p,
								Bukkit.getPlayer(e.getItem().getItemMeta().getDisplayName()),
								null, null, 0, 0);
						e.setWillClose(true);

					}
				}, SurvivalGames.p);
		int x = 0;
		// Slots follow startPlayers order; a player counts as alive while still in getPlayers().
		for (String s : l.startPlayers) {
			if (l.getPlayers().contains(s)) {
				ItemStack is = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
				menu.setOption(x, is, s, "§aAlive");
			} else {
				ItemStack is = new ItemStack(Material.SKULL_ITEM);
				menu.setOption(x, is, "§c" + s, "§cDead");
			}
			x++;
		}
		menu.open(p);
	}

	/**
	 * Chest menus need a multiple of 9 slots; the size follows the players who started, since the
	 * menu lists each of them.
	 */
	private static int getMenuSize(Lobby l) {
		// For example, 12 starting players gives 18 slots.
		if (l.startPlayers.size() <= 9) {
			return 9;
		} else if (l.startPlayers.size() <= 18) {
			return 18;
		} else if (l.startPlayers.size() < 27) {
			return 27;
		} else if (l.startPlayers.size() < 36) {
			return 36;
		} else {
			return 54;
		}
	}

	/**
	 * Steps a minute:second string down one second, padding seconds to two digits: '1:00' gives
	 * '0:59', '0:10' gives '0:09', and '0:00' stays '0:00'. Input without a colon or with
	 * non-numbers throws.
	 */
	public static String coundtdown(String s) {
		String[] n = s.split(":");
		int minute = Integer.parseInt(n[0]);
		int second = Integer.parseInt(n[1]);
		if (second == 0) {
			if (minute == 0) {
				return "0:00";
			} else {
				minute--;
				second = 59;
			}
		} else {
			second--;
		}
		if (second < 10) {
			return minute + ":0" + second;
		}
		return minute + ":" + second;
	}

}
