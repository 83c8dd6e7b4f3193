package com.bravimex.SurvivalGames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

/**
 * Eager singleton holding the loot list for each level and the ratio for stepping a chest up a level.
 */
public final class ChestRatioStorage
{
	private HashMap lootTables = new HashMap();
	private static ChestRatioStorage cm = new ChestRatioStorage();
	private int chestRatio = 2;
	private Random random = new Random();

	private ChestRatioStorage() {
	}

	public static ChestRatioStorage getInstance() {
		return cm;
	}

	public final void setup()
	{
		FileConfiguration config = SurvivalGames.p.getConfig();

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

	/**
	 * Steps the marker level up one level at a time, each step with one chance in chestRatio, and
	 * never past the highest loaded level.
	 */
	public final int getLevel(int level)
	{
		while (level < this.lootTables.size() && this.random.nextInt(this.chestRatio) == 0) {
			level++;
		}
		return Math.min(level, this.lootTables.size());
	}

	/**
	 * Copies of the level's items, at most 26, the slots a chest has to fill; none for a level
	 * that is not loaded.
	 */
	public final List<ItemStack> getItems(int level)
	{
		List<ItemStack> items = new ArrayList<ItemStack>();
		if (this.lootTables.containsKey(Integer.valueOf(level))) {
			for (Object is : (List) this.lootTables.get(Integer.valueOf(level))) {
				if (items.size() < 26) {
					items.add(((ItemStack) is).clone());
				}
			}
		}
		return items;
	}
}
