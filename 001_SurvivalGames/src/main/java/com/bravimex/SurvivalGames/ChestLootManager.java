package com.bravimex.SurvivalGames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

/**
 * Eager singleton holding the loot list for each level.
 */
public final class ChestLootManager
{
	private HashMap lootTables = new HashMap();
	private static ChestLootManager cm = new ChestLootManager();
	private int chestRatio = 2;

	private ChestLootManager() {
	}

	public static ChestLootManager getInstance() {
		return cm;
	}

	public final void loadChestLoot()
	{
		FileConfiguration config = SurvivalGames.plugin.getConfig();

		// Reads chest.lvl1 upward, up to 16 levels. The first missing or empty level stops
		// loading, so any level after a gap is ignored.
		for (int lvl = 1; lvl <= 16; lvl++) {
			List items;
			ArrayList i = new ArrayList();

			if (!(items = config.getStringList("chest.lvl" + lvl)).isEmpty()) {
				for (int item = 0; item < items.size(); item++) {
					ItemStack is = GameUtils.parseItemStack((String)items.get(item));
					i.add(is);
				}
				this.lootTables.put(Integer.valueOf(lvl), i);
			} else {
				break;
			}
		}

		// When chest.ratio is absent, the current value, initially 2, is kept.
		this.chestRatio = config.getInt("chest.ratio", this.chestRatio);
	}
}
