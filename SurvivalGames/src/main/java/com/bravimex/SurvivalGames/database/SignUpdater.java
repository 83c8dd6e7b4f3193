package com.bravimex.SurvivalGames.database;

import com.bravimex.SurvivalGames.SQL.ScoreSign;
import com.bravimex.SurvivalGames.SurvivalGames;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.event.Listener;

public final class SignUpdater implements Listener{
	
	/**
	 * Signs redrawn by SignRefreshTask on every run.
	 */
	public static ArrayList<ScoreSign> signs = new ArrayList<ScoreSign>();
	
	public static void updateSign(final ScoreSign entry, final HashMap leaderboard) {
		if (entry.getLocation() == null) {
			return;
		}
	    // A sign that was broken or replaced is skipped, so the other signs are still updated.
	    if (!(entry.getLocation().getBlock().getState() instanceof Sign)) {
	    	return;
	    }
	    final Sign signState = (Sign) entry.getLocation().getBlock().getState();
	    
	    // A null leaderboard, from MySQL being off or a failed query, shows an error message
	    // instead.
	    if (leaderboard == null) {
	    	signState.setLine(0, "\u00a74\u00a7l[ERROR]");
	        signState.setLine(1, "Contact");
	        signState.setLine(2, "Plugin Dev");
	        signState.setLine(3, "sg_admin");
	        signState.update();
	        return;
	    }

		signState.setLine(0, "\u00a77***************");
		
		// A rank with no player returns before update(), so the sign keeps its previous text.
		if (!leaderboard.containsKey(entry.getPlace())) {
			return;
		}
		
		final String username = ((String) leaderboard.get(entry.getPlace()));
		// Entries are "name:value", so content[0] is the name and content[1] the stat.
		final String[] content = username.split("\\:");

		signState.setLine(1, ChatColor.GREEN + content[0]);
		signState.setLine(2, content[1]);
		signState.setLine(3, "\u00a77***************");
		signState.update();

		((Sign) entry.getLocation().getBlock().getState()).update();

		final Location location = signState.getLocation();
		final String user = content[0];
		final org.bukkit.material.Sign sign = (org.bukkit.material.Sign) location.getBlock().getState().getData();
		// The block behind the sign, found from the face it is attached to.
		final Block block = location.getBlock().getRelative(sign.getAttachedFace());

		// the skull sits one block above the block the sign is attached to
		final Location skullLoc = block.getLocation();
		skullLoc.setY(skullLoc.getY() + 1);

		// Only a skull already in place gets the player's head; none is placed.
		if (skullLoc.getBlock().getType() == Material.SKULL) {
			final Skull skull = (Skull)skullLoc.getBlock().getState();
			skull.setOwner(user);
			skull.update();
		}
	}
	
	public static final void scheduleRefresh() {
		// Runs on the main thread, first at once and then every 80 ticks, which is 4 seconds at
		// 20 ticks per second.
		new SignRefreshTask().runTaskTimer(SurvivalGames.plugin, 0, 80);
	}
	
}
