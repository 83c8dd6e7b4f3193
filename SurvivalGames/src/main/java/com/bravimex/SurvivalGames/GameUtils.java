/*
 * Holds two kinds of helpers. Each instance draws a two-digit number in the world as seven-segment
 * digits made of blocks. buildPillars lays out the seven segments beside a base block and records
 * their locations in levelBlocks, so it must run before setLevel. setLevel then clears both digits
 * and redraws them from those stored locations. The static helpers print command help, find
 * arenas, maps and a player's arena in the plugin's shared maps in SurvivalGames, parse item
 * strings into ItemStacks, and look up classes, constructors and methods by reflection.
 */
package com.bravimex.SurvivalGames;

import com.bravimex.SurvivalGames.command.SubCommand;
import com.bravimex.SurvivalGames.game.Arena;
import com.bravimex.SurvivalGames.game.ArenaMap;
import com.bravimex.SurvivalGames.Objectes.GamePlayer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GameUtils
{
	/**
	 * Number now shown; it starts at 0, so a first setLevel(0) returns early and draws nothing.
	 */
	private int currentLevel;
	private Material blockMaterial = Material.COAL_BLOCK;
	/**
	 * Segment number (1 to 7) to the block Locations of that segment in the left digit; the right
	 * digit uses the same spots shifted 7 blocks along x. Filled by buildPillars.
	 */
	private HashMap levelBlocks = new HashMap();

	// Shows the level as two seven-segment digits built from blocks
	public final void setLevel(int level)
	{
		// Skips redrawing when the level is unchanged; the stored level is updated only after
		// drawing, at the end.
		if (this.currentLevel == level) {
			return;
		}
		// Only the two lowest digits are used: 123 shows 23, and 7 shows a blank tens place with 7
		// in the ones place. Zero or negative levels give no digits, so the ones place shows 0.
		int ones = 0;
		if (getDigits(level).size() > 0) {
			ones = ((Integer)getDigits(level).get(0)).intValue();
		}
		int tens = 0;
		if (getDigits(level).size() >= 2) {
			tens = ((Integer)getDigits(level).get(1)).intValue();
		}

		// The pattern for 8 covers all seven segments, so this clears both digits, the right one
		// at +7 x, before anything is drawn.
		Iterator i = getSegmentBlocks(8).iterator();
		while (i.hasNext()) {
			Location s1 = (Location)i.next();
			s1.getBlock().setType(Material.AIR);
			// A new Location is built instead of moving s1, so the Locations stored in levelBlocks
			// keep their base coordinates.
			Location s2 = new Location(s1.getWorld(), s1.getBlockX() + 7, s1.getBlockY(), s1.getBlockZ());
			s2.getBlock().setType(Material.AIR);
		}

		// A zero tens digit stays blank rather than showing a leading 0.
		if (tens != 0)
		{
			for (i = getSegmentBlocks(tens).iterator(); i.hasNext();) {
				Location s1 = (Location)i.next();
				s1.getBlock().setType(this.blockMaterial);
			}
		}

		// The ones digit is drawn 7 blocks along x from the stored segments, to the right of the
		// tens digit.
		i = getSegmentBlocks(ones).iterator();
		while (i.hasNext()) {
			Location s1 = (Location)i.next();
			Location s2 = new Location(s1.getWorld(), s1.getBlockX() + 7, s1.getBlockY(), s1.getBlockZ());
			s2.getBlock().setType(this.blockMaterial);
		}

		this.currentLevel = level;
	}

	// Block locations of the segments that form the given digit
	private ArrayList getSegmentBlocks(int level) {
		// Digits outside 0 to 9 fall through to the zero pattern after the switch, as does case 0.
		// Each lookup needs buildPillars to have filled levelBlocks; a missing key gives null, and
		// addAll(null) throws NullPointerException.
		switch (level)
		{
		case 1:
			ArrayList one = new ArrayList();
			one.addAll((Collection)this.levelBlocks.get(Integer.valueOf(4)));
			one.addAll((Collection)this.levelBlocks.get(Integer.valueOf(5)));
			return one;
		case 2:
			// Example: 2 lights upper-right, lower-left, top, middle and bottom.
			ArrayList two = new ArrayList();
			two.addAll((Collection)this.levelBlocks.get(Integer.valueOf(4)));
			two.addAll((Collection)this.levelBlocks.get(Integer.valueOf(1)));
			two.addAll((Collection)this.levelBlocks.get(Integer.valueOf(3)));
			two.addAll((Collection)this.levelBlocks.get(Integer.valueOf(7)));
			two.addAll((Collection)this.levelBlocks.get(Integer.valueOf(6)));
			return two;
		case 3:
			ArrayList three = new ArrayList();
			three.addAll((Collection)this.levelBlocks.get(Integer.valueOf(3)));
			three.addAll((Collection)this.levelBlocks.get(Integer.valueOf(4)));
			three.addAll((Collection)this.levelBlocks.get(Integer.valueOf(5)));
			three.addAll((Collection)this.levelBlocks.get(Integer.valueOf(6)));
			three.addAll((Collection)this.levelBlocks.get(Integer.valueOf(7)));
			return three;
		case 4:
			ArrayList four = new ArrayList();
			four.addAll((Collection)this.levelBlocks.get(Integer.valueOf(2)));
			four.addAll((Collection)this.levelBlocks.get(Integer.valueOf(4)));
			four.addAll((Collection)this.levelBlocks.get(Integer.valueOf(5)));
			four.addAll((Collection)this.levelBlocks.get(Integer.valueOf(7)));
			return four;
		case 5:
			ArrayList five = new ArrayList();
			five.addAll((Collection)this.levelBlocks.get(Integer.valueOf(2)));
			five.addAll((Collection)this.levelBlocks.get(Integer.valueOf(3)));
			five.addAll((Collection)this.levelBlocks.get(Integer.valueOf(5)));
			five.addAll((Collection)this.levelBlocks.get(Integer.valueOf(6)));
			five.addAll((Collection)this.levelBlocks.get(Integer.valueOf(7)));
			return five;
		case 6:
			ArrayList six = new ArrayList();
			six.addAll((Collection)this.levelBlocks.get(Integer.valueOf(1)));
			six.addAll((Collection)this.levelBlocks.get(Integer.valueOf(2)));
			six.addAll((Collection)this.levelBlocks.get(Integer.valueOf(3)));
			six.addAll((Collection)this.levelBlocks.get(Integer.valueOf(5)));
			six.addAll((Collection)this.levelBlocks.get(Integer.valueOf(6)));
			six.addAll((Collection)this.levelBlocks.get(Integer.valueOf(7)));
			return six;
		case 7:
			ArrayList seven = new ArrayList();
			seven.addAll((Collection)this.levelBlocks.get(Integer.valueOf(3)));
			seven.addAll((Collection)this.levelBlocks.get(Integer.valueOf(4)));
			seven.addAll((Collection)this.levelBlocks.get(Integer.valueOf(5)));
			return seven;
		case 8:
			ArrayList eight = new ArrayList();
			eight.addAll((Collection)this.levelBlocks.get(Integer.valueOf(1)));
			eight.addAll((Collection)this.levelBlocks.get(Integer.valueOf(2)));
			eight.addAll((Collection)this.levelBlocks.get(Integer.valueOf(3)));
			eight.addAll((Collection)this.levelBlocks.get(Integer.valueOf(4)));
			eight.addAll((Collection)this.levelBlocks.get(Integer.valueOf(5)));
			eight.addAll((Collection)this.levelBlocks.get(Integer.valueOf(6)));
			eight.addAll((Collection)this.levelBlocks.get(Integer.valueOf(7)));
			return eight;
		case 9:
			ArrayList nine = new ArrayList();
			nine.addAll((Collection)this.levelBlocks.get(Integer.valueOf(2)));
			nine.addAll((Collection)this.levelBlocks.get(Integer.valueOf(3)));
			nine.addAll((Collection)this.levelBlocks.get(Integer.valueOf(4)));
			nine.addAll((Collection)this.levelBlocks.get(Integer.valueOf(5)));
			nine.addAll((Collection)this.levelBlocks.get(Integer.valueOf(6)));
			nine.addAll((Collection)this.levelBlocks.get(Integer.valueOf(7)));
			return nine;
		case 0:
		}
		ArrayList zero = new ArrayList();
		zero.addAll((Collection)this.levelBlocks.get(Integer.valueOf(1)));
		zero.addAll((Collection)this.levelBlocks.get(Integer.valueOf(2)));
		zero.addAll((Collection)this.levelBlocks.get(Integer.valueOf(3)));
		zero.addAll((Collection)this.levelBlocks.get(Integer.valueOf(4)));
		zero.addAll((Collection)this.levelBlocks.get(Integer.valueOf(5)));
		zero.addAll((Collection)this.levelBlocks.get(Integer.valueOf(6)));
		return zero;
	}

	// Decimal digits of the number, least significant first
	private static List getDigits(int number)
	{
		List digits = new ArrayList();
		// The loop stops at zero, so 0 and negatives give an empty list; 45 gives [5, 4].
		while (number > 0) {
			digits.add(Integer.valueOf(number % 10));
			number /= 10;
		}
		return digits;
	}

	/**
	 * Places every segment of one digit beside bl in blockMaterial and records each segment's
	 * Locations in levelBlocks, replacing earlier ones. Relative to bl, the digit spans x 0 to 4
	 * and y 0 to 8. Segments 1 and 2 form the left column at y 1-3 and 5-7, and 5 and 4 form the
	 * right column at x 4. Segments 6, 7 and 3 are the horizontals at y 0, 4 and 8 over x 1-3. The
	 * +7 offset in setLevel leaves two empty columns before the right digit.
	 */
	public final void buildPillars(Block bl)
	{
		ArrayList e1 = new ArrayList();
		for (int y = 1; y <= 3; y++) {
			Location l = bl.getLocation();
			l.setY(l.getY() + y);

			l.getBlock().setType(this.blockMaterial);
			e1.add(l);
		}
		if (this.levelBlocks.containsKey(1)) {
			this.levelBlocks.remove(Integer.valueOf(1));
		}
		this.levelBlocks.put(Integer.valueOf(1), e1);

		ArrayList e1t = new ArrayList();
		for (int y = 5; y <= 7; y++) {
			Location l = bl.getLocation();
			l.setY(l.getY() + y);

			l.getBlock().setType(this.blockMaterial);
			e1t.add(l);
		}
		if (this.levelBlocks.containsKey(2)) {
			this.levelBlocks.remove(Integer.valueOf(2));
		}
		this.levelBlocks.put(Integer.valueOf(2), e1t);

		ArrayList e2 = new ArrayList();
		for (int x = 1; x <= 3; x++) {
			Location l = bl.getLocation();
			l.setX(l.getX() + x);
			l.setY(l.getY() + 8.0D);

			l.getBlock().setType(this.blockMaterial);
			e2.add(l);
		}
		if (this.levelBlocks.containsKey(3)) {
			this.levelBlocks.remove(Integer.valueOf(3));
		}
		this.levelBlocks.put(Integer.valueOf(3), e2);

		ArrayList e3 = new ArrayList();
		for (int y = 5; y <= 7; y++) {
			Location l = bl.getLocation();
			l.setY(l.getY() + y);
			l.setX(l.getX() + 4.0D);

			l.getBlock().setType(this.blockMaterial);
			e3.add(l);
		}
		if (this.levelBlocks.containsKey(4)) {
			this.levelBlocks.remove(Integer.valueOf(4));
		}
		this.levelBlocks.put(Integer.valueOf(4), e3);

		ArrayList e3b = new ArrayList();
		for (int y = 1; y <= 3; y++) {
			Location l = bl.getLocation();
			l.setY(l.getY() + y);
			l.setX(l.getX() + 4.0D);

			l.getBlock().setType(this.blockMaterial);
			e3b.add(l);
		}
		if (this.levelBlocks.containsKey(5)) {
			this.levelBlocks.remove(Integer.valueOf(5));
		}
		this.levelBlocks.put(Integer.valueOf(5), e3b);

		ArrayList e3x = new ArrayList();
		for (int y = 1; y <= 3; y++) {
			Location l = bl.getLocation();
			l.setX(l.getX() + y);

			l.getBlock().setType(this.blockMaterial);
			e3x.add(l);
		}
		if (this.levelBlocks.containsKey(6)) {
			this.levelBlocks.remove(Integer.valueOf(6));
		}
		this.levelBlocks.put(Integer.valueOf(6), e3x);

		ArrayList e3y = new ArrayList();
		for (int y = 1; y <= 3; y++) {
			Location l = bl.getLocation();
			l.setX(l.getX() + y);
			l.setY(l.getY() + 4.0D);

			l.getBlock().setType(this.blockMaterial);
			e3y.add(l);
		}
		if (this.levelBlocks.containsKey(7)) {
			this.levelBlocks.remove(Integer.valueOf(7));
		}
		this.levelBlocks.put(Integer.valueOf(7), e3y);

		// Draws 88 so both digits show every segment; if currentLevel is already 88, setLevel
		// returns at once and the right digit is not redrawn.
		setLevel(88);
	}

	/**
	 * Maps enchantment names (lowercased, without underscores) and a few aliases to Enchantment;
	 * built lazily by parseItemStack.
	 */
	private static HashMap enchantmentsByName = null;

	/**
	 * Prints a header, then the usage line of each registered sub-command in gray. Commands
	 * without a usage are skipped, as are those whose map key the player lacks as a permission.
	 * Always returns true.
	 */
	public static boolean sendHelp(Player player)
	{
		player.sendMessage("§7§m--------------------§r§3 Help §7§m--------------------");
		for(Map.Entry t : (Set<Map.Entry>) (Set) SurvivalGames.commands
				.entrySet())
		{
			SubCommand command = (SubCommand) t.getValue();
			if(command.getUsage() == null || !player.hasPermission((String) t.getKey())) {continue;}

			String message = "§7" + command.getUsage();
				
				player.sendMessage(message);
		}
		return true;
	}

	/**
	 * Parses the comma-separated fields id,amount,damage,enchantments,name into an ItemStack; one
	 * to three fields fill the leading constructor arguments. Every field is lowercased and
	 * trimmed first, including the display name. A non-numeric id, amount or damage throws
	 * NumberFormatException.
	 */
	public static ItemStack parseItemStack(String itemAsString)
	{
		// Built once on first use. Keys are each enchantment's name, lowercased with underscores
		// removed (DAMAGE_ALL gives damageall), plus the short aliases below.
		if (enchantmentsByName == null) {
			enchantmentsByName = new HashMap();
			for (Enchantment ench : Enchantment.values()) {
				enchantmentsByName.put(ench.getName().toLowerCase().replace("_", ""), ench);
			}
			enchantmentsByName.put("sharpness", Enchantment.DAMAGE_ALL);
			enchantmentsByName.put("dmg", Enchantment.DAMAGE_ALL);
			enchantmentsByName.put("fire", Enchantment.FIRE_ASPECT);
		}

		String[] itemInfo = itemAsString.split(",");
		for (int i = 0; i < itemInfo.length; i++) {
			itemInfo[i] = itemInfo[i].toLowerCase().trim();
		}

		// A string of only commas splits to an empty array, because split drops trailing empty
		// strings.
		if (itemInfo.length <= 0) {
			return null;
		}

		if (itemInfo.length == 1) {
			return new ItemStack(Integer.parseInt(itemInfo[0]));
		}

		if (itemInfo.length == 2) {
			return new ItemStack(Integer.parseInt(itemInfo[0]), Integer.parseInt(itemInfo[1]));
		}

		if (itemInfo.length == 3) {
			return new ItemStack(Integer.parseInt(itemInfo[0]), Integer.parseInt(itemInfo[1]), Short.parseShort(itemInfo[2]));
		}

		ItemStack is = new ItemStack(Integer.parseInt(itemInfo[0]), Integer.parseInt(itemInfo[1]), Short.parseShort(itemInfo[2]));

		// Enchantments are space-separated name:level pairs looked up in enchantmentsByName.
		// Underscores in the input are kept, so names must be written without them. Example:
		// "sharpness:5 fire:2" adds DAMAGE_ALL 5 and FIRE_ASPECT 2. A pair without a colon makes
		// enchantInfo[1] throw ArrayIndexOutOfBoundsException.
		String[] enchants = itemInfo[3].split(" ");
		for (String enchant : enchants) {
			// Each enchantment token is echoed to standard output.
			System.out.println(enchant);
			String[] enchantInfo = enchant.split(":");
			is.addUnsafeEnchantment((Enchantment)enchantmentsByName.get(enchantInfo[0]), 
					Integer.parseInt(enchantInfo[1]));
		}

		// The name is applied only with exactly five fields, with & turned into the § color
		// prefix; because it was lowercased, its letters appear lowercase. A name containing a
		// comma splits into more fields and is then not set.
		if (itemInfo.length == 5) {
			final ItemMeta meta = is.getItemMeta();
			meta.setDisplayName(itemInfo[4].replace("&", "§"));
			is.setItemMeta(meta);
		}

		return is;
	}

	/**
	 * Case-insensitive match on the gamesByName keys; returns the first match in the map's
	 * iteration order, or null.
	 */
	public static Arena findGameByName(String name)
	{
		for(Map.Entry entry : (Set<Map.Entry>) (Set) SurvivalGames.gamesByName.entrySet())
			if(((String) entry.getKey()).equalsIgnoreCase(name))
				return (Arena) entry.getValue();
		return null;
	}

	/**
	 * Matches the map's own getName(), not the map key, ignoring case. Returns null when nothing
	 * matches.
	 */
	public static ArenaMap findMapByName(String name)
	{
		for(Map.Entry entry : (Set<Map.Entry>) (Set) SurvivalGames.mapsByName.entrySet())
			if(((ArenaMap) entry.getValue()).getName().equalsIgnoreCase(name))
				return (ArenaMap) entry.getValue();
		return null;
	}
	
	/**
	 * Joins the package's string form and the class name with a dot and loads that class; throws
	 * ClassNotFoundException when none exists.
	 */
	public static Class loadClass (String className, ServerPackage pkg) throws ClassNotFoundException
	{
		return Class.forName(pkg + "." + className);
	}
	
	/**
	 * Returns the first public constructor whose parameter types satisfy
	 * PrimitiveType.parametersMatch, after both its types and the requested ones pass through
	 * PrimitiveType.toPrimitiveTypes; returns null when none does.
	 */
	public static <T> Constructor<T> findConstructor(Class<T> clazz, Class<?>... parameterTypes)
	{
		parameterTypes = PrimitiveType.toPrimitiveTypes(parameterTypes);
		for (Constructor<?> constructor : clazz.getConstructors())
			if (PrimitiveType.parametersMatch(PrimitiveType.toPrimitiveTypes(constructor.getParameterTypes()), parameterTypes))
				return (Constructor<T>) constructor;
		return null;
	}
	
	/**
	 * Uses the same matching as findConstructor over public methods, inherited ones included, and
	 * also requires an exact name. getMethods returns no particular order, so when two overloads
	 * both match, either may be returned.
	 */
	public static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes)
	{
		parameterTypes = PrimitiveType.toPrimitiveTypes(parameterTypes);
		for (Method method : clazz.getMethods())
			if (method.getName().equals(name) && PrimitiveType.parametersMatch(PrimitiveType.toPrimitiveTypes(method.getParameterTypes()), parameterTypes))
				return method;
		return null;
	}

	/**
	 * Looks the player name up in arenaPlayers and returns that entry's arena, or null when the
	 * name has no entry.
	 */
	public static Arena findGameOfPlayer(String name)
	{
		if (SurvivalGames.arenaPlayers.get(name) == null) {return null;}
		return SurvivalGames.arenaPlayers.get(name).getArena();
	}
}
