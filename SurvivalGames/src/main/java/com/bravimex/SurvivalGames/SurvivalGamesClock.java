/*
 * Builds and runs a countdown display made of blocks in a world. Placing a specially named block
 * of ClockMaterial lays out seven three-block segments, and InitNum groups those segments into
 * per-digit lists and saves them to the plugin config; EnableCounter reads the same config keys
 * back into the lists. StaCount runs a once-per-second task that shows Count falling, then hands
 * over to StartMinutCount, which lowers MinuteCount once per minute. Both tasks draw through
 * SetNumber, which places or clears one digit's blocks at one of three X offsets. The segment
 * lists, digit lists and task ids are static state shared by all of these calls, and StaCount
 * refuses to start while Number1 is empty. The class also drops a pattern of falling blocks,
 * recording each entity in entityList, and converts a yaw angle to a block face.
 */
package com.bravimex.SurvivalGames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.Plugin;

/**
 * Only OnBlockPalce reacts to events; every field and method is static, so all callers share one
 * display and one pair of tasks.
 */
public class SurvivalGamesClock implements Listener{

    /**
     * Seconds left on the first countdown. StaCount overwrites it with its argument, and each
     * one-second tick lowers it by one, down to -1, where that task hands over and ends.
     */
    public  static int Count = 30;
    /**
     * Minutes left on the second countdown. Nothing here resets it, so StartMinutCount starts from
     * whatever it holds: 20 on first load, or the value an earlier run left behind.
     */
    public static int MinuteCount = 20;
    /**
     * Scheduler id of the seconds task. 0 means no task has been scheduled yet, which is why every
     * cancel is guarded by a non-zero test.
     */
    public  static int Counter = 0;
    /**
     * Scheduler id of the minute task, with the same 0 meaning as Counter.
     */
    public static int MinuteCounter = 0;
    /**
     * Used both to draw lit segments and to recognise the placed clock marker in OnBlockPalce.
     */
    public static Material ClockMaterial = Material.COAL_BLOCK;

    /**
     * Segment lists filled by OnBlockPalce, relative to the placed block: x11 is the left column
     * at Y+1..3, x12 the left column at Y+5..7, x13 the top row X+1..3 at Y+8, x14 the right
     * column (X+4) at Y+5..7, x15 the right column at Y+1..3, x16 the bottom row X+1..3 at Y+0,
     * and x17 the middle row X+1..3 at Y+4.
     */
    public static ArrayList<Location> x11 = new ArrayList<Location>();
    public static ArrayList<Location> x12 = new ArrayList<Location>();
    public static ArrayList<Location> x13 = new ArrayList<Location>();
    public static ArrayList<Location> x14 = new ArrayList<Location>();
    public static ArrayList<Location> x15 = new ArrayList<Location>();
    public static ArrayList<Location> x16 = new ArrayList<Location>();
    public static ArrayList<Location> x17 = new ArrayList<Location>();
    /**
     * Every segment location, 21 per frame built. SetNumber blanks all of these at a position
     * before drawing, and InitNum derives the digits 8, 9 and 0 from it.
     */
    public static ArrayList<Location> x1Common = new ArrayList<Location>();
    /**
     * Per-digit segment locations. InitNum fills them with the same Location objects that x11..x17
     * and x1Common hold, so a Location moved through one list is moved in all of them.
     * EnableCounter instead fills them with Location objects parsed from config.
     */
    public static ArrayList<Location> Number0 = new ArrayList<Location>();
    public static ArrayList<Location> Number1 = new ArrayList<Location>();
    public static ArrayList<Location> Number2 = new ArrayList<Location>();
    public static ArrayList<Location> Number3 = new ArrayList<Location>();
    public static ArrayList<Location> Number4 = new ArrayList<Location>();
    public static ArrayList<Location> Number5 = new ArrayList<Location>();
    public static ArrayList<Location> Number6 = new ArrayList<Location>();
    public static ArrayList<Location> Number7 = new ArrayList<Location>();
    public static ArrayList<Location> Number8 = new ArrayList<Location>();
    public static ArrayList<Location> Number9 = new ArrayList<Location>();

    /**
     * Keyed by a falling block entity's UUID string, valued with the integer spawnChests chose for
     * that block.
     */
    public static HashMap<String, Integer> entityList = new HashMap<String, Integer>();


    /**
     * Reloads the digit lists and x1Common from the config keys that InitNum writes, parsing each
     * entry with ConfigManager.stringTolocation. Entries are appended to whatever the lists
     * already hold.
     */
    public static void EnableCounter(final Plugin p){
        for (String s : p.getConfig().getStringList("Numbers.Number1")){
            // Blank entries are skipped rather than passed to the parser.
            if (!s.isEmpty()) {
                Number1.add(ConfigManager.stringTolocation(s));
            }
        }
        for (String s : p.getConfig().getStringList("Numbers.Number2")){
            if (!s.isEmpty()) {
                Number2.add(ConfigManager.stringTolocation(s));
            }
        }
        for (String s : p.getConfig().getStringList("Numbers.Number3")){
            if (!s.isEmpty()) {
                Number3.add(ConfigManager.stringTolocation(s));
            }
        }
        for (String s : p.getConfig().getStringList("Numbers.Number4")){
            if (!s.isEmpty()) {
                Number4.add(ConfigManager.stringTolocation(s));
            }
        }
        for (String s : p.getConfig().getStringList("Numbers.Number5")){
            if (!s.isEmpty()) {
                Number5.add(ConfigManager.stringTolocation(s));
            }
        }
        for (String s : p.getConfig().getStringList("Numbers.Number6")){
            if (!s.isEmpty()) {
                Number6.add(ConfigManager.stringTolocation(s));
            }
        }
        for (String s : p.getConfig().getStringList("Numbers.Number7")){
            if (!s.isEmpty()) {
                Number7.add(ConfigManager.stringTolocation(s));
            }
        }
        for (String s : p.getConfig().getStringList("Numbers.Number8")){
            if (!s.isEmpty()) {
                Number8.add(ConfigManager.stringTolocation(s));
            }
        }
        for (String s : p.getConfig().getStringList("Numbers.Number9")){
            if (!s.isEmpty()) {
                Number9.add(ConfigManager.stringTolocation(s));
            }
        }
        for (String s : p.getConfig().getStringList("Numbers.Number0")){
            if (!s.isEmpty()) {
                Number0.add(ConfigManager.stringTolocation(s));
            }
        }
        // Common_Locations is a top-level key, not under Numbers, and must match the key InitNum
        // saves.
        for (String s : p.getConfig().getStringList("Common_Locations")){
            if (!s.isEmpty()) {
                x1Common.add(ConfigManager.stringTolocation(s));
            }
        }
    }


    /**
     * Starts the seconds countdown from Countdown and draws it once per second (period 20 ticks,
     * no initial delay). Any earlier seconds task or minute task is cancelled first, so an old
     * task does not keep drawing alongside the new one. If Number1 is empty, the display counts as
     * not set up: online operators get a warning, nothing is scheduled, and Count keeps its old
     * value.
     */
    public static void StaCount(int Countdown, final Plugin p){
        if(Counter!=0){
            Bukkit.getScheduler().cancelTask(Counter);
        }
        if(MinuteCounter!=0){
            Bukkit.getScheduler().cancelTask(MinuteCounter);
        }
        if (Number1 ==null || Number1.size() <1){

            for (Player Op : Bukkit.getOnlinePlayers()) {
                if(Op.isOp()){
                    Op.sendMessage("§4WARNING! Cant find clock location");
                    Op.sendMessage("§4WARNING! Disabling SG Clock, Contact Halden");
                }
            }
            return;
        }
        Count = Countdown;
        Counter = Bukkit.getScheduler().scheduleSyncRepeatingTask(p, new Runnable() {
            @Override
            public void run() {
                // Two digits. SplitCount lists digits least significant first, so Count 25 gives
                // [5,2]. The tens digit 2 goes to position 1 (X-6) and the ones digit 5 to
                // position 2 (X+0). Position 3 overlaps both, so it is blanked first and the two
                // digits are drawn afterwards.
                if (Count >=10){
                    int x1 = SurvivalGamesClock.SplitCount(Count).get(1);
                    int x2 = SurvivalGamesClock.SplitCount(Count).get(0);
                    SetNumber(3,-1);
                    SetNumber(1,x1);
                    SetNumber(2,x2);
                    Count--;
                } else if(Count >0){
                    int x = SurvivalGamesClock.SplitCount(Count).get(0);
                    SetNumber(2,-1);
                    SetNumber(1,-1);
                    SetNumber(2,-1);
                    SetNumber(3,x);
                    for (Player p : Number1.get(1).getWorld().getPlayers()){
                        p.playSound(p.getLocation(), Sound.WITHER_DEATH, 1, 30);
                    }
                    Count--;
                } else if(Count == 0){
                    SetNumber(2,-1);
                    SetNumber(1,-1);
                    SetNumber(2,-1);
                    SetNumber(3,-1);
                    for (Player p : Number1.get(1).getWorld().getPlayers()){
                        p.playSound(p.getLocation(), Sound.WITHER_DEATH, 5, 1);
                    }
                    Count--;
                } else  {
                    SetNumber(1,-1);
                    SetNumber(2,-1);
                    SetNumber(3,0);
                    // The Player p of the loops above exists only inside those loops, so the p
                    // here is the plugin parameter of StaCount.
                    StartMinutCount(p);
                    Bukkit.getScheduler().cancelTask(Counter);
                }
            }
        }, 0, 20);
    }

    /**
     * Stops both countdowns, skipping an id of 0 because that task was never scheduled. Blocks
     * stay as they were last drawn.
     */
    public static void CancelTasks(){
        if(Counter!=0) Bukkit.getScheduler().cancelTask(Counter);
        if(MinuteCounter!=0) Bukkit.getScheduler().cancelTask(MinuteCounter);
    }

    /**
     * Lowers MinuteCount once per minute (1200 ticks at 20 ticks per second), starting at once,
     * with the same digit placement as StaCount but no sounds. The task never cancels itself:
     * after MinuteCount reaches -1 it keeps running and blanks positions 1 and 2 every minute
     * until CancelTasks or StaCount cancels MinuteCounter.
     */
    public static void StartMinutCount(Plugin p){
        MinuteCounter = Bukkit.getScheduler().scheduleSyncRepeatingTask(p, new Runnable() {
            @Override
            public void run() {
                // Same two-digit layout as the seconds task: tens at position 1, ones at position
                // 2, with the centre blanked first.
                if (MinuteCount >=10){
                    int x1 = SurvivalGamesClock.SplitCount(MinuteCount).get(1);
                    int x2 = SurvivalGamesClock.SplitCount(MinuteCount).get(0);
                    SetNumber(3,-1);
                    SetNumber(1,x1);
                    SetNumber(2,x2);
                    MinuteCount--;
                } else if(MinuteCount >0){
                    int x = SurvivalGamesClock.SplitCount(MinuteCount).get(0);
                    SetNumber(2,-1);
                    SetNumber(1,-1);
                    SetNumber(2,-1);
                    SetNumber(3,x);
                    MinuteCount--;
                } else if(MinuteCount == 0){
                    SetNumber(2,-1);
                    SetNumber(1,-1);
                    SetNumber(2,-1);
                    SetNumber(3,0);
                    MinuteCount--;
                } else  {
                    SetNumber(1,-1);
                    SetNumber(2,-1);
                }
            }
        }, 0, 1200);
    }

    // returns the decimal digits, least significant first
    public static List<Integer> SplitCount ( int x ) {
        // Zero or a negative x gives an empty list, so get(0) would fail for them. The countdown
        // tasks never split 0 and handle it in its own branch.
        List<Integer> remArray= new ArrayList<Integer>();
        int rem = 0;
        // Traced: 407 gives remainders 7, 0 and 4 in that order, so index 0 is the ones digit.
        while(x>0){
            rem = x%10;
            remArray.add(rem);
            x= x/10;
        }
        return remArray;

    }


    /**
     * Draws digit Number at display position Clock: 1 is the stored coordinates shifted to X-6, 2
     * is the stored coordinates, and 3 is shifted to X-3. A digit spans X+0..X+4, so positions 1
     * (X-6..X-2) and 2 (X+0..X+4) do not overlap, but 3 (X-3..X+1) overlaps both. The method first
     * sets every x1Common block at that position to air, then places ClockMaterial on the digit's
     * locations. -1 leaves the position blank, and any value outside -1..9 draws 0.
     */
    public static void SetNumber(int Clock, int Number){
        for (Location x: x1Common) {
            if(Clock ==2){
                x.getBlock().setType(Material.AIR);
            } else if(Clock ==3){
                // Each Location is shifted in place, used, then shifted back. The same objects sit
                // in x1Common and the digit lists, so a skipped restore would move every later
                // draw. Whole-number shifts of whole block coordinates return exactly to the
                // start.
                x.setX(x.getX()-3);
                x.getBlock().setType(Material.AIR);
                x.setX(x.getX()+3);
            }
            else {
                x.setX(x.getX()-6);
                x.getBlock().setType(Material.AIR);
                x.setX(x.getX()+6);
            }
        }
        // This branch is the only one that tests Clock 2 first and sends other values to X-6. For
        // 1, 2 and 3 it maps the same way as the other branches, and the countdown tasks pass only
        // those values.
        if (Number == 1){
            for (Location x: Number1) {
                if(Clock ==2){
                    x.getBlock().setType(ClockMaterial);
                } else if(Clock ==3){
                    x.setX(x.getX()-3);
                    x.getBlock().setType(ClockMaterial);
                    x.setX(x.getX()+3);
                }
                else {
                    x.setX(x.getX()-6);
                    x.getBlock().setType(ClockMaterial);
                    x.setX(x.getX()+6);
                }
            }
        } else if (Number == 2){
            for (Location x: Number2) {
                if(Clock ==1){
                    x.setX(x.getX()-6);
                    x.getBlock().setType(ClockMaterial);
                    // After the type is set, digits 2 to 7 also set a block data value at
                    // positions 1 and 2. Position 3, and digits 1, 8, 9 and 0, set only the type.
                    x.getBlock().setData((byte) 15);
                    x.setX(x.getX()+6);
                } else if(Clock ==3){
                    x.setX(x.getX()-3);
                    x.getBlock().setType(ClockMaterial);
                    x.setX(x.getX()+3);
                }
                else {
                    x.getBlock().setType(ClockMaterial);
                    x.getBlock().setData((byte) 10);
                }
            }
        } else if (Number == 3){
            for (Location x: Number3) {
                if(Clock ==1){
                    x.setX(x.getX()-6);
                    x.getBlock().setType(ClockMaterial);
                    x.getBlock().setData((byte) 15);
                    x.setX(x.getX()+6);
                } else if(Clock ==3){
                    x.setX(x.getX()-3);
                    x.getBlock().setType(ClockMaterial);
                    x.setX(x.getX()+3);
                }
                else {
                    x.getBlock().setType(ClockMaterial);
                    x.getBlock().setData((byte) 10);
                }
            }
        } else if (Number == 4){
            for (Location x: Number4) {
                if(Clock ==1){
                    x.setX(x.getX()-6);
                    x.getBlock().setType(ClockMaterial);
                    x.getBlock().setData((byte) 15);
                    x.setX(x.getX()+6);
                } else if(Clock ==3){
                    x.setX(x.getX()-3);
                    x.getBlock().setType(ClockMaterial);
                    x.setX(x.getX()+3);
                }
                else {
                    x.getBlock().setType(ClockMaterial);
                    x.getBlock().setData((byte) 15);
                }
            }
        } else if (Number == 5){
            for (Location x: Number5) {
                if(Clock ==1){
                    x.setX(x.getX()-6);
                    x.getBlock().setType(ClockMaterial);
                    x.getBlock().setData((byte) 15);
                    x.setX(x.getX()+6);
                } else if(Clock ==3){
                    x.setX(x.getX()-3);
                    x.getBlock().setType(ClockMaterial);
                    x.setX(x.getX()+3);
                }
                else {
                    x.getBlock().setType(ClockMaterial);
                    x.getBlock().setData((byte) 10);
                }
            }
        } else if (Number == 6){
            for (Location x: Number6) {
                if(Clock ==1){
                    x.setX(x.getX()-6);
                    x.getBlock().setType(ClockMaterial);
                    x.getBlock().setData((byte) 15);
                    x.setX(x.getX()+6);
                } else if(Clock ==3){
                    x.setX(x.getX()-3);
                    x.getBlock().setType(ClockMaterial);
                    x.setX(x.getX()+3);
                }
                else {
                    x.getBlock().setType(ClockMaterial);
                    x.getBlock().setData((byte) 10);
                }
            }
        } else if (Number == 7){
            for (Location x: Number7) {
                if(Clock ==1){
                    x.setX(x.getX()-6);
                    x.getBlock().setType(ClockMaterial);
                    x.getBlock().setData((byte) 15);
                    x.setX(x.getX()+6);
                } else if(Clock ==3){
                    x.setX(x.getX()-3);
                    x.getBlock().setType(ClockMaterial);
                    x.setX(x.getX()+3);
                }
                else {
                    x.getBlock().setType(ClockMaterial);
                    x.getBlock().setData((byte) 10);
                }
            }
        } else if (Number == 8){
            for (Location x: Number8) {
                if(Clock ==1){
                    x.setX(x.getX()-6);
                    x.getBlock().setType(ClockMaterial);
                    x.setX(x.getX()+6);
                } else if(Clock ==3){
                    x.setX(x.getX()-3);
                    x.getBlock().setType(ClockMaterial);
                    x.setX(x.getX()+3);
                }
                else {
                    x.getBlock().setType(ClockMaterial);
                }
            }
        } else if (Number == 9){
            for (Location x: Number9) {
                if(Clock ==1){
                    x.setX(x.getX()-6);
                    x.getBlock().setType(ClockMaterial);
                    x.setX(x.getX()+6);
                } else if(Clock ==3){
                    x.setX(x.getX()-3);
                    x.getBlock().setType(ClockMaterial);
                    x.setX(x.getX()+3);
                }
                else {
                    x.getBlock().setType(ClockMaterial);
                }
            }
        }else if (Number == -1){
            for (Location x: Number8) {
                if(Clock ==1){
                    x.setX(x.getX()-6);
                    x.getBlock().setType(Material.AIR);
                    x.setX(x.getX()+6);
                } else if(Clock ==3){
                    x.setX(x.getX()-3);
                    x.getBlock().setType(Material.AIR);
                    x.setX(x.getX()+3);
                }
                else {
                    x.getBlock().setType(Material.AIR);
                }
            }
        } else {
            for (Location x: Number0) {
                if(Clock ==1){
                    x.setX(x.getX()-6);
                    x.getBlock().setType(ClockMaterial);
                    x.setX(x.getX()+6);
                } else if(Clock ==3){
                    x.setX(x.getX()-3);
                    x.getBlock().setType(ClockMaterial);
                    x.setX(x.getX()+3);
                }
                else {
                    x.getBlock().setType(ClockMaterial);
                }
            }
        }
    }

    /**
     * Builds each digit from the segment lists and saves all digit lists plus x1Common to the
     * config, then writes the file. It returns at once if x14 is empty, meaning no frame has been
     * built. The digit lists are appended to, not cleared first.
     */
    public static void InitNum(Plugin plugin){
        if(x14.size() == 0 ) return;
        // 1 is the two right columns.
        for (Location x : x14){
            Number1.add(x);
        }
        for (Location x : x15){
            Number1.add(x);
        }
        // 2 is the upper right, lower left, top, middle and bottom segments.
        for (Location x : x14){
            Number2.add(x);
        }
        for (Location x : x11){
            Number2.add(x);
        }
        for (Location x : x13){
            Number2.add(x);
        }
        for (Location x : x17){
            Number2.add(x);
        }
        for (Location x : x16){
            Number2.add(x);
        }
        // 3 is the upper right, top, middle, bottom and lower right segments.
        for (Location x : x14){
            Number3.add(x);
        }
        for (Location x : x13){
            Number3.add(x);
        }
        for (Location x : x17){
            Number3.add(x);
        }
        for (Location x : x16){
            Number3.add(x);
        }
        for (Location x : x13){
            Number3.add(x);
        }
        for (Location x : x15){
            Number3.add(x);
        }
        // 4 is the upper right, upper left, middle and lower right segments.
        for (Location x : x14){
            Number4.add(x);
        }
        for (Location x : x12){
            Number4.add(x);
        }
        for (Location x : x17){
            Number4.add(x);
        }
        for (Location x : x15){
            Number4.add(x);
        }
        // 5 is the upper left, top, lower right, bottom and middle segments.
        for (Location x : x12){
            Number5.add(x);
        }
        for (Location x : x13){
            Number5.add(x);
        }
        for (Location x : x15){
            Number5.add(x);
        }
        for (Location x : x16){
            Number5.add(x);
        }
        for (Location x : x12){
            Number5.add(x);
        }
        for (Location x : x17){
            Number5.add(x);
        }
        // 6 is every segment except the upper right column.
        for (Location x : x13){
            Number6.add(x);
        }
        for (Location x : x15){
            Number6.add(x);
        }
        for (Location x : x16){
            Number6.add(x);
        }
        for (Location x : x17){
            Number6.add(x);
        }
        for (Location x : x11){
            Number6.add(x);
        }
        for (Location x : x12){
            Number6.add(x);
        }
        // 7 is the top row and both right columns.
        for (Location x : x13){
            Number7.add(x);
        }
        for (Location x : x14){
            Number7.add(x);
        }
        for (Location x : x15){
            Number7.add(x);
        }
        // 8 is every segment.
        for (Location x : x1Common){
            Number8.add(x);
        }
        // 9 is every segment minus the lower left column. List.remove(Object) drops the first
        // equal element, and each x11 location occurs once in x1Common.
        for (Location x : x1Common){
            Number9.add(x);
        }
        for (Location x : x11){
            Number9.remove(x);
        }
        // 0 is every segment minus the middle row.
        for (Location x : x1Common){
            Number0.add(x);
        }
        for (Location x : x17){
            Number0.remove(x);
        }
        // Each list is turned into strings with ConfigManager.locationTostring so that
        // EnableCounter can parse them back with stringTolocation.
        ArrayList<String> ConfigList1 = new ArrayList<String>();
        ArrayList<String> ConfigList2 = new ArrayList<String>();
        ArrayList<String> ConfigList3 = new ArrayList<String>();
        ArrayList<String> ConfigList4 = new ArrayList<String>();
        ArrayList<String> ConfigList5 = new ArrayList<String>();
        ArrayList<String> ConfigList6 = new ArrayList<String>();
        ArrayList<String> ConfigList7 = new ArrayList<String>();
        ArrayList<String> ConfigList8 = new ArrayList<String>();
        ArrayList<String> ConfigList9 = new ArrayList<String>();
        ArrayList<String> ConfigList0 = new ArrayList<String>();
        ArrayList<String> CommonLocations = new ArrayList<String>();
        for (Location x: Number1){
            ConfigList1.add(ConfigManager.locationTostring(x));
        }
        for (Location x: Number2){
            ConfigList2.add(ConfigManager.locationTostring(x));
        }
        for (Location x: Number3){
            ConfigList3.add(ConfigManager.locationTostring(x));
        }
        for (Location x: Number4){
            ConfigList4.add(ConfigManager.locationTostring(x));
        }
        for (Location x: Number5){
            ConfigList5.add(ConfigManager.locationTostring(x));
        }
        for (Location x: Number6){
            ConfigList6.add(ConfigManager.locationTostring(x));
        }
        for (Location x: Number7){
            ConfigList7.add(ConfigManager.locationTostring(x));
        }
        for (Location x: Number8){
            ConfigList8.add(ConfigManager.locationTostring(x));
        }
        for (Location x: Number9){
            ConfigList9.add(ConfigManager.locationTostring(x));
        }
        for (Location x: Number0){
            ConfigList0.add(ConfigManager.locationTostring(x));
        }
        for (Location x: x1Common){
            CommonLocations.add(ConfigManager.locationTostring(x));
        }
        // These keys must match the ones EnableCounter reads.
        plugin.getConfig().set("Numbers.Number1", ConfigList1);
        plugin.getConfig().set("Numbers.Number2", ConfigList2);
        plugin.getConfig().set("Numbers.Number3", ConfigList3);
        plugin.getConfig().set("Numbers.Number4", ConfigList4);
        plugin.getConfig().set("Numbers.Number5", ConfigList5);
        plugin.getConfig().set("Numbers.Number6", ConfigList6);
        plugin.getConfig().set("Numbers.Number7", ConfigList7);
        plugin.getConfig().set("Numbers.Number8", ConfigList8);
        plugin.getConfig().set("Numbers.Number9", ConfigList9);
        plugin.getConfig().set("Numbers.Number0", ConfigList0);
        plugin.getConfig().set("Common_Locations", CommonLocations);
        // Writes the in-memory config to the plugin's config file, so the layout survives a
        // restart.
        plugin.saveConfig();
    }


    /**
     * Builds a clock frame when a block of ClockMaterial is placed from an item whose display name
     * contains the SG-Clock tag; any other placement returns untouched. The placed block turns
     * back to air. Then 21 blocks are placed as seven three-block segments, forming a figure 5
     * wide and 9 tall whose lower-left corner is the placed block. Each location goes into its
     * segment list and into x1Common, and InitNum then groups and saves them.
     */
    @EventHandler
    public static void OnBlockPalce(BlockPlaceEvent e) {
        if (e.getBlock().getType() == ClockMaterial && e.getItemInHand().getItemMeta().hasDisplayName() && e.getItemInHand().getItemMeta().getDisplayName().contains("§aSG-Clock")) {

            e.getBlock().setType(Material.AIR);
            // Lower left column. For a block placed at X 100, Y 64, this fills x11 with (100, 65),
            // (100, 66) and (100, 67).
            for (int i =1; i<=3;i++) {
                // A new Location is fetched for each block, so the offset added here does not pile
                // up across iterations.
                Location a = e.getBlock().getLocation(); // add Objects in an array
                a.setY(a.getY() + i);
                a.getBlock().setType(ClockMaterial);
                x11.add(a);
                x1Common.add(a);
            }
            // Upper left column at Y+5..7, leaving Y+4 free as the corner the middle row meets.
            for (int i =5; i<=7;i++) {
                Location a = e.getBlock().getLocation(); // add Objects in an array
                a.setY(a.getY() + i);
                a.getBlock().setType(ClockMaterial);
                x12.add(a);
                x1Common.add(a);
            }
            // Top row at Y+8, X+1..3.
            for (int i =1; i<=3;i++) {
                Location a = e.getBlock().getLocation(); // add Objects in an array
                a.setX(a.getX() + i);
                a.setY(a.getY() + 8);
                a.getBlock().setType(ClockMaterial);
                x13.add(a);
                x1Common.add(a);
            }
            // Upper right column at X+4, Y+5..7.
            for (int i =5; i<=7;i++) {
                Location a = e.getBlock().getLocation(); // add Objects in an array
                a.setY(a.getY() + i);
                a.setX(a.getX() + 4);
                a.getBlock().setType(ClockMaterial);
                x14.add(a);
                x1Common.add(a);
            }
            // Lower right column at X+4, Y+1..3.
            for (int i =1; i<=3;i++) {
                Location a = e.getBlock().getLocation(); // add Objects in an array
                a.setY(a.getY() + i);
                a.setX(a.getX() + 4);
                a.getBlock().setType(ClockMaterial);
                x15.add(a);
                x1Common.add(a);
            }
            // Bottom row X+1..3, level with the placed block.
            for (int i =1; i<=3;i++) {
                Location a = e.getBlock().getLocation(); // add Objects in an array
                a.setX(a.getX() + i);
                a.getBlock().setType(ClockMaterial);
                x16.add(a);
                x1Common.add(a);
            }
            // Middle row X+1..3 at Y+4.
            for (int i =1; i<=3;i++) {
                Location a = e.getBlock().getLocation(); // add Objects in an array
                a.setX(a.getX() + i);
                a.setY(a.getY() + 4);
                a.getBlock().setType(ClockMaterial);
                x17.add(a);
                x1Common.add(a);
            }

            // Passes SurvivalGames.p to InitNum, which groups the new segments into digits and
            // saves them.
            InitNum(SurvivalGames.p);



        } else {
            return;
        }

    }


    /**
     * Drops twelve falling LOG blocks (data value 15) in three rings of four around c's block and
     * records each entity's UUID string in entityList with an integer for that block. Each
     * position is worked out from the previous one, because center is moved step by step. Traced
     * from c's block at X/Z (0,0), the drops land at (±1,±1) at Y 200, at (±2,±2) at Y 199, and at
     * (±3,0) and (0,±3) at Y 198.
     */
    public static void spawnChests(Location c) {
        // f is the value stored for each entity. In spawn order it is 4, 2, 3, 5, 5, 3, 4, 2, 5,
        // 6, 4, 2.
        int f = 4;
        // The block location drops c's fractional part, so all offsets work on whole block
        // coordinates.
        Location center = c.getBlock().getLocation();
        int bx1 = (center.getBlockX() -1);
        int bz1 = (center.getBlockZ() -1);
        center.setX(bx1);
        center.setZ(bz1);
        // Heights are absolute world Y values, independent of c's height.
        center.setY(200);
        Location loc1 = center.getBlock().getLocation();
        FallingBlock x  = loc1.getWorld().spawnFallingBlock(loc1.getBlock().getLocation(), Material.LOG,(byte) 15);
        entityList.put(x.getUniqueId().toString(),f);
        f=2;
        // From (-1,-1) this moves to (1,-1).
        int bx2 = (center.getBlockX() + 2);
        int bz2 = (center.getBlockZ());
        center.setX(bx2);
        center.setZ(bz2);
        center.setY(200);
        Location loc2 =  center.getBlock().getLocation();
        FallingBlock x2  = loc2.getWorld().spawnFallingBlock(loc2.getBlock().getLocation(), Material.LOG,(byte) 15);
        entityList.put(x2.getUniqueId().toString(),f);
        f=3;
        // From (1,-1) to (-1,1).
        int bx3 = (center.getBlockX() - 2);
        int bz3 = (center.getBlockZ() + 2);
        center.setX(bx3);
        center.setZ(bz3);
        center.setY(200);
        Location loc3 =  center.getBlock().getLocation();
        FallingBlock x3  = loc3.getWorld().spawnFallingBlock(loc3.getBlock().getLocation(), Material.LOG,(byte) 15);
        entityList.put(x3.getUniqueId().toString(),f);
        f=5;
        // From (-1,1) to (1,1), completing the top ring.
        int bx4 = (center.getBlockX() + 2);
        int bz4 = (center.getBlockZ());
        center.setX(bx4);
        center.setZ(bz4);
        center.setY(200);
        Location loc4 =  center.getBlock().getLocation();
        FallingBlock x4  = loc4.getWorld().spawnFallingBlock(loc4.getBlock().getLocation(), Material.LOG,(byte) 15);
        entityList.put(x4.getUniqueId().toString(),f);
        f=5;
        // The second ring starts one step further out diagonally, at (2,2) on Y 199.
        bx4 = (center.getBlockX() +1);
        bz4 = (center.getBlockZ() +1);
        center.setX(bx4);
        center.setZ(bz4);
        center.setY(199);
        Location loc5 =  center.getBlock().getLocation();
        FallingBlock x5  = loc5.getWorld().spawnFallingBlock(loc5.getBlock().getLocation(), Material.LOG,(byte) 15);
        entityList.put(x5.getUniqueId().toString(),f);
        f=3;
        // From (2,2) to (-2,2).
        bx4 = (center.getBlockX() -4);
        bz4 = (center.getBlockZ());
        center.setX(bx4);
        center.setZ(bz4);
        center.setY(199);
        Location loc6 =  center.getBlock().getLocation();
        FallingBlock x6  = loc6.getWorld().spawnFallingBlock(loc6.getBlock().getLocation(), Material.LOG,(byte) 15);
        entityList.put(x6.getUniqueId().toString(),f);
        f=4;
        // From (-2,2) to (-2,-2).
        bx4 = (center.getBlockX());
        bz4 = (center.getBlockZ() -4);
        center.setX(bx4);
        center.setZ(bz4);
        center.setY(199);
        Location loc7 =  center.getBlock().getLocation();
        FallingBlock x7  = loc7.getWorld().spawnFallingBlock(loc7.getBlock().getLocation(), Material.LOG,(byte) 15);
        entityList.put(x7.getUniqueId().toString(),f);
        f=2;
        // From (-2,-2) to (2,-2).
        bx4 = (center.getBlockX() +4);
        bz4 = (center.getBlockZ());
        center.setX(bx4);
        center.setZ(bz4);
        center.setY(199);
        Location loc8 =  center.getBlock().getLocation();
        FallingBlock x8  = loc8.getWorld().spawnFallingBlock(loc8.getBlock().getLocation(), Material.LOG,(byte) 15);
        entityList.put(x8.getUniqueId().toString(),f);
        f=5;
        // The third ring starts at (3,0) on Y 198, on an axis instead of a corner.
        bx4 = (center.getBlockX() +1);
        bz4 = (center.getBlockZ() +2);
        center.setX(bx4);
        center.setZ(bz4);
        center.setY(198);
        Location loc9 =  center.getBlock().getLocation();
        FallingBlock x9  = loc9.getWorld().spawnFallingBlock(loc9.getBlock().getLocation(), Material.LOG,(byte) 15);
        entityList.put(x9.getUniqueId().toString(),f);
        // f++ turns the previous 5 into 6 for this block.
        f++;
        // From (3,0) to (0,3).
        bx4 = (center.getBlockX() -3);
        bz4 = (center.getBlockZ() +3);
        center.setX(bx4);
        center.setZ(bz4);
        center.setY(198);
        Location loc10 =  center.getBlock().getLocation();
        FallingBlock x10  = loc10.getWorld().spawnFallingBlock(loc10.getBlock().getLocation(), Material.LOG,(byte) 15);
        entityList.put(x10.getUniqueId().toString(),f);
        f=4;
        // From (0,3) to (-3,0).
        bx4 = (center.getBlockX() -3);
        bz4 = (center.getBlockZ() -3);
        center.setX(bx4);
        center.setZ(bz4);
        center.setY(198);
        Location loc11 =  center.getBlock().getLocation();
        // The locals x11 and x12 shadow the static segment lists for the rest of this method; the
        // static lists are untouched here.
        FallingBlock x11  = loc11.getWorld().spawnFallingBlock(loc11.getBlock().getLocation(), Material.LOG,(byte) 15);
        entityList.put(x11.getUniqueId().toString(),f);
        f=2;
        // From (-3,0) to (0,-3), completing the last ring.
        bx4 = (center.getBlockX() +3);
        bz4 = (center.getBlockZ() -3);
        center.setX(bx4);
        center.setZ(bz4);
        center.setY(198);
        Location loc12 =  center.getBlock().getLocation();
        FallingBlock x12  = loc12.getWorld().spawnFallingBlock(loc12.getBlock().getLocation(), Material.LOG,(byte) 15);
        entityList.put(x12.getUniqueId().toString(),f);

    }



    /**
     * Maps a yaw angle to one of 4 faces, or 8 with useSubCardinalDirections, starting with NORTH
     * at 0 and going through EAST as yaw grows. Dividing by the sector size and rounding picks the
     * nearest sector. Masking with & 0x7 or & 0x3 wraps any int, negatives included, into the
     * array range, because both sizes are powers of two.
     */
    public static BlockFace yawToFace(float yaw, boolean useSubCardinalDirections) {
        BlockFace[] axis = { BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST };
        BlockFace[] radial = { BlockFace.NORTH, BlockFace.NORTH_EAST, BlockFace.EAST, BlockFace.SOUTH_EAST, BlockFace.SOUTH, BlockFace.SOUTH_WEST, BlockFace.WEST, BlockFace.NORTH_WEST };

        if (useSubCardinalDirections) {
            // Traced: yaw 100 gives 100/45 = 2.22, which rounds to 2, EAST. Yaw -45 gives -1, and
            // -1 & 7 = 7, NORTH_WEST.
            return radial[Math.round(yaw / 45f) & 0x7];
        }
        // Traced: yaw 350 gives 3.89, which rounds to 4, and 4 & 3 = 0, NORTH. Yaw -90 gives -1,
        // and -1 & 3 = 3, WEST.
        return axis[Math.round(yaw / 90f) & 0x3];
    }

}
