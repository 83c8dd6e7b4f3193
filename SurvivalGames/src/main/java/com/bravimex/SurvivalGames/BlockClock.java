/*
 * Draws a two-digit number in the world as a pair of seven-segment digits built from blocks. init
 * takes a base block, records for each of seven numbered segments the block locations it covers in
 * a grid 5 wide and 9 tall, fills them and shows 88. setNumber then turns every segment of both
 * digits to air and refills the segments of the tens digit at the base and of the units digit 7
 * blocks further along x. The per-digit builders behind getNumber read the shared ClockNumbers
 * map, so init must run before setNumber or getNumber.
 */
package com.bravimex.SurvivalGames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class BlockClock {

	/**
	 * Set true by init; otherwise changed only through setEnabled.
	 */
	private boolean enabled;
	/**
	 * Last number drawn; it starts at 0, so setNumber(0) before any other call draws nothing, and
	 * after init it is 88.
	 */
	private int currentNumber;
	private Material ClockMaterial = Material.COAL_BLOCK;

	/**
	 * Segment 1 to 7 to its locations in the tens digit; the units digit uses the same locations
	 * shifted 7 blocks along x.
	 */
	private HashMap<Integer, ArrayList<Location>> ClockNumbers = new HashMap<Integer, ArrayList<Location>>();

	/**
	 * Sets the clock displayed to the given number
	 *
	 * @param number
	 */
	public void setNumber(int number) {

		// An unchanged number returns at once, so repeated calls with the same value rewrite no
		// blocks.
		if (currentNumber == number)
			return;
		
		// SplitCount returns the lowest digit first: 47 gives [7, 4], so units = 7 and tens = 4.
		// Zero and negative numbers give an empty list and show a single 0. From 100 up
		// only the last two digits show, e.g. 125 shows 25.
		int units = 0;
		if (SplitCount(number).size() >= 1)
			units = SplitCount(number).get(0);
		int tens = 0;
		if (SplitCount(number).size() >= 2)
			tens = SplitCount(number).get(1);

		// CLEAR FIRST
		for (Location l : getNumber(8)) {
			// 8 lights all seven segments, so this loop turns every block of both digits to air,
			// whatever was shown before.
			l.getBlock().setType(Material.AIR);
			// The tens digit spans x+0 to x+4, so +7 leaves a two-block gap before the units
			// digit.
			Location nl = new Location(l.getWorld(), l.getBlockX() + 7, l.getBlockY(), l.getBlockZ());
			nl.getBlock().setType(Material.AIR);

		}

		// tens digit on the left, skipped when zero
		if (tens != 0)
			for (Location l : getNumber(tens)) {
				l.getBlock().setType(ClockMaterial);

			}

		// units digit 7 blocks to the right
		for (Location l : getNumber(units)) {
			// For 47 the units digit is 7, so segments 3, 4 and 5 are drawn here with x moved by
			// 7.
			Location nl = new Location(l.getWorld(), l.getBlockX() + 7, l.getBlockY(), l.getBlockZ());
			nl.getBlock().setType(ClockMaterial);

		}

		currentNumber = number;

	}

	/**
	 * Gets the Location of blocks to define the given number
	 *
	 * @param number (0-9)
	 * @return ArrayList of locations to set blocks.
	 */
	public ArrayList<Location> getNumber(int number) {

		// Anything outside 1 to 9, including negatives and values of 10 or more, falls through to
		// the segments of 0.
		switch (number) {
		case 1:
			return getNumber1();
		case 2:
			return getNumber2();
		case 3:
			return getNumber3();
		case 4:
			return getNumber4();
		case 5:
			return getNumber5();
		case 6:
			return getNumber6();
		case 7:
			return getNumber7();
		case 8:
			return getNumber8();
		case 9:
			return getNumber9();
		}
		return getNumber0();
	}

	/**
	 * Splits the given integer to a list of single digits, lowest digit first, used for the columns
	 *
	 * @param count of the number
	 * @return
	 */
	public static List<Integer> SplitCount(int count) {
		// Each pass keeps the last digit with % 10 and drops it with / 10: 305 gives 5, then 0,
		// then 3, so [5, 0, 3], with inner zeros kept.
		List<Integer> digits = new ArrayList<Integer>();
		while (count > 0) {
			digits.add(count % 10);
			count /= 10;
		}
		return digits;
	}

	/**
	 * Each builder gathers its segments' lists into a new list; 1 lights only the two right
	 * segments, 4 and 5.
	 */
	private ArrayList<Location> getNumber1() {
		ArrayList<Location> locs = new ArrayList<Location>();
		locs.addAll(ClockNumbers.get(4));
		locs.addAll(ClockNumbers.get(5));
		return locs;
	}

	/**
	 * A 2 runs right upper, left lower, top, middle and bottom.
	 */
	private ArrayList<Location> getNumber2() {
		ArrayList<Location> locs = new ArrayList<Location>();
		locs.addAll(ClockNumbers.get(4));
		locs.addAll(ClockNumbers.get(1));
		locs.addAll(ClockNumbers.get(3));
		locs.addAll(ClockNumbers.get(7));
		locs.addAll(ClockNumbers.get(6));
		return locs;
	}

	private ArrayList<Location> getNumber3() {
		ArrayList<Location> locs = new ArrayList<Location>();
		locs.addAll(ClockNumbers.get(3));
		locs.addAll(ClockNumbers.get(4));
		locs.addAll(ClockNumbers.get(5));
		locs.addAll(ClockNumbers.get(6));
		locs.addAll(ClockNumbers.get(7));
		return locs;
	}

	/**
	 * Left upper, middle and both right segments, without top or bottom.
	 */
	private ArrayList<Location> getNumber4() {
		ArrayList<Location> locs = new ArrayList<Location>();
		locs.addAll(ClockNumbers.get(2));
		locs.addAll(ClockNumbers.get(4));
		locs.addAll(ClockNumbers.get(5));
		locs.addAll(ClockNumbers.get(7));
		return locs;
	}

	/**
	 * Left upper and right lower with all three horizontals, the mirror of 2.
	 */
	private ArrayList<Location> getNumber5() {
		ArrayList<Location> locs = new ArrayList<Location>();
		locs.addAll(ClockNumbers.get(2));
		locs.addAll(ClockNumbers.get(3));
		locs.addAll(ClockNumbers.get(5));
		locs.addAll(ClockNumbers.get(6));
		locs.addAll(ClockNumbers.get(7));
		return locs;
	}

	/**
	 * Every segment except right upper.
	 */
	private ArrayList<Location> getNumber6() {
		ArrayList<Location> locs = new ArrayList<Location>();
		locs.addAll(ClockNumbers.get(1));
		locs.addAll(ClockNumbers.get(2));
		locs.addAll(ClockNumbers.get(3));
		locs.addAll(ClockNumbers.get(5));
		locs.addAll(ClockNumbers.get(6));
		locs.addAll(ClockNumbers.get(7));
		return locs;
	}

	private ArrayList<Location> getNumber7() {
		ArrayList<Location> locs = new ArrayList<Location>();
		locs.addAll(ClockNumbers.get(3));
		locs.addAll(ClockNumbers.get(4));
		locs.addAll(ClockNumbers.get(5));
		return locs;
	}

	/**
	 * All seven segments, which is why setNumber clears with this list.
	 */
	private ArrayList<Location> getNumber8() {
		ArrayList<Location> locs = new ArrayList<Location>();
		locs.addAll(ClockNumbers.get(1));
		locs.addAll(ClockNumbers.get(2));
		locs.addAll(ClockNumbers.get(3));
		locs.addAll(ClockNumbers.get(4));
		locs.addAll(ClockNumbers.get(5));
		locs.addAll(ClockNumbers.get(6));
		locs.addAll(ClockNumbers.get(7));
		return locs;
	}

	/**
	 * Every segment except left lower.
	 */
	private ArrayList<Location> getNumber9() {
		ArrayList<Location> locs = new ArrayList<Location>();
		locs.addAll(ClockNumbers.get(2));
		locs.addAll(ClockNumbers.get(3));
		locs.addAll(ClockNumbers.get(4));
		locs.addAll(ClockNumbers.get(5));
		locs.addAll(ClockNumbers.get(6));
		locs.addAll(ClockNumbers.get(7));
		return locs;
	}

	/**
	 * The outer ring, segments 1 to 6, with the middle left out.
	 */
	private ArrayList<Location> getNumber0() {
		ArrayList<Location> locs = new ArrayList<Location>();
		locs.addAll(ClockNumbers.get(1));
		locs.addAll(ClockNumbers.get(2));
		locs.addAll(ClockNumbers.get(3));
		locs.addAll(ClockNumbers.get(4));
		locs.addAll(ClockNumbers.get(5));
		locs.addAll(ClockNumbers.get(6));
		return locs;
	}

	/**
	 * Offsets are from b with x to the right: verticals at x+0 (segments 1, 2) and x+4 (5, 4)
	 * cover y+1 to y+3 and y+5 to y+7, and horizontals 6, 7 and 3 cover x+1 to x+3 at y+0, y+4 and
	 * y+8, so the corners are never set.
	 */
	public void init(Block b) {

		/*
		 * 1 = left lower 2 = left upper 3 = top
		 *
		 * 4 = right upper 5 = right lower
		 *
		 * 6 = bottom 7 = middle
		 */

		// 1
		ArrayList<Location> part1 = new ArrayList<Location>();

		for (int i = 1; i <= 3; i++) {
			Location loc = b.getLocation();
			loc.setY(loc.getY() + i);
			loc.getBlock().setType(ClockMaterial);
			part1.add(loc);
		}

		// A second init replaces each segment's list, so later updates draw at the new base;
		// blocks placed at the old base are not touched.
		if (ClockNumbers.containsKey(1))
			ClockNumbers.remove(1);

		ClockNumbers.put(1, part1);

		// 2
		ArrayList<Location> part2 = new ArrayList<Location>();

		for (int i = 5; i <= 7; i++) {
			Location loc = b.getLocation();
			loc.setY(loc.getY() + i);
			loc.getBlock().setType(ClockMaterial);
			part2.add(loc);
		}

		if (ClockNumbers.containsKey(2))
			ClockNumbers.remove(2);

		ClockNumbers.put(2, part2);

		// 3
		ArrayList<Location> part3 = new ArrayList<Location>();

		for (int i = 1; i <= 3; i++) {
			Location loc = b.getLocation();
			loc.setX(loc.getX() + i);
			loc.setY(loc.getY() + 8);
			loc.getBlock().setType(ClockMaterial);
			part3.add(loc);
		}

		if (ClockNumbers.containsKey(3))
			ClockNumbers.remove(3);

		ClockNumbers.put(3, part3);

		// 4
		ArrayList<Location> part4 = new ArrayList<Location>();

		for (int i = 5; i <= 7; i++) {
			Location loc = b.getLocation();
			loc.setY(loc.getY() + i);
			loc.setX(loc.getX() + 4);
			loc.getBlock().setType(ClockMaterial);
			part4.add(loc);
		}

		if (ClockNumbers.containsKey(4))
			ClockNumbers.remove(4);

		ClockNumbers.put(4, part4);

		// 5
		ArrayList<Location> part5 = new ArrayList<Location>();

		for (int i = 1; i <= 3; i++) {
			Location loc = b.getLocation();
			loc.setY(loc.getY() + i);
			loc.setX(loc.getX() + 4);
			loc.getBlock().setType(ClockMaterial);
			part5.add(loc);
		}

		if (ClockNumbers.containsKey(5))
			ClockNumbers.remove(5);

		ClockNumbers.put(5, part5);

		// 6
		ArrayList<Location> part6 = new ArrayList<Location>();

		for (int i = 1; i <= 3; i++) {
			Location loc = b.getLocation();
			loc.setX(loc.getX() + i);
			loc.getBlock().setType(ClockMaterial);
			part6.add(loc);
		}

		if (ClockNumbers.containsKey(6))
			ClockNumbers.remove(6);

		ClockNumbers.put(6, part6);

		// 7
		ArrayList<Location> part7 = new ArrayList<Location>();

		for (int i = 1; i <= 3; i++) {
			Location loc = b.getLocation();
			loc.setX(loc.getX() + i);
			loc.setY(loc.getY() + 4);
			loc.getBlock().setType(ClockMaterial);
			part7.add(loc);
		}

		if (ClockNumbers.containsKey(7))
			ClockNumbers.remove(7);

		ClockNumbers.put(7, part7);
		// On the first init currentNumber is 0, so this draws: the clear empties every segment,
		// then both digits show 8.
		setNumber(88);

		enabled = true;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
