package com.bravimex.SurvivalGames.SQL;

import com.bravimex.SurvivalGames.SurvivalGames;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class Scoreboard implements Listener {
	private static HashMap<Integer, String> lastStatus;
	private static BukkitTask SignTask;
	public static ArrayList<ScoreSign> loadedSigns = new ArrayList<>();


	/**
	 * place is zero-based and matches the keys of getTopPlayers. A null map shows an error text.
	 */
	public static void Update(ScoreSign scoreSign, HashMap<Integer, String> topPlayers){

		if(scoreSign.getLocation() == null) return;
		// A sign that was broken or replaced is skipped, so the other signs are still updated.
		if(!(scoreSign.getLocation().getBlock().getState() instanceof Sign)) return;
		Sign sign = (Sign) scoreSign.getLocation().getBlock().getState();

		if(topPlayers == null) {
			sign.setLine(0, "§4§l[ERROR]");
			sign.setLine(1, "Contact");
			sign.setLine(2, "Plugin Dev");
			sign.setLine(3, "sgdev");
			sign.update();
			return;
		}
		sign.setLine(0, "§7***************");
		// With no entry for this place, the sign is not updated.
		if(!topPlayers.containsKey(scoreSign.getPlace())) return;
		// The entry is "name:score". data[0] is the name and data[1] is the score.
		String data[] = topPlayers.get(scoreSign.getPlace()).split("\\:");

		sign.setLine(1, ChatColor.GREEN + data[0]);
		sign.setLine(2, data[1]);
		sign.setLine(3, "§7***************");


		sign.update();
		((Sign)scoreSign.getLocation().getBlock().getState()).update();
		Scoreboard.updateHead(sign.getLocation(), data[0]);
	}

	public static void updateHead(Location location, String name){
		org.bukkit.material.Sign materialSign =  (org.bukkit.material.Sign) location.getBlock().getState().getData();
		Block attachedBlock = location.getBlock().getRelative(materialSign.getAttachedFace());
		// the skull sits on top of the block the sign is attached to
		Location Head = attachedBlock.getLocation();
		Head.setY(Head.getY() + 1);
		if(Head.getBlock().getType() == Material.SKULL){
			Skull skullblock = (Skull) Head.getBlock().getState();
			skullblock.setOwner(name);
			skullblock.update();

		}
	}

	/**
	 * Runs at once and then every 80 ticks, about 4 seconds at 20 ticks per second, on the main
	 * thread, since it changes blocks. Ranking is by Times_Won; the last ranking feeds new signs.
	 */
	public static void startSignUpdater(){
	SignTask =  new BukkitRunnable(){

		@Override
		public void run() {
			// With no signs registered, the database is not queried.
			if(loadedSigns.size()==0) return;
			HashMap<Integer, String> sqlData = null;
			try {
				sqlData = MySQLUtils.getTopPlayers(MySQLUtils.Option.Times_Won);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			lastStatus = sqlData;

			for(ScoreSign ss : loadedSigns){
				Update(ss, sqlData);
			}


		}
	}.runTaskTimer(SurvivalGames.p,0,80);
	}

	public static void stoppSignUpdater(){
		if(SignTask != null) SignTask.cancel();
	}


	@EventHandler
	public void onSignChangeEvent(SignChangeEvent e){
		if(!e.getPlayer().hasPermission("survivialgames.scoreboardsign"))return;
		if(e.getLines().length<2)return;
		if(!e.getLines()[0].equalsIgnoreCase("[sg]"))return;
		// The sign's second line is a 1-based rank, so "1" becomes place 0, the top player.
		// A rank that is not a number registers no sign.
		int place;
		try{
			place = Integer.parseInt(e.getLines()[1])-1;
		}catch(NumberFormatException ex){
			return;
		}
		ScoreSign ss = new ScoreSign();
		ss.setLocation(e.getBlock().getLocation());
		ss.setPlace(place);
		Update(ss, lastStatus);
		// Registering and saving the sign lets the updater refresh it and lets it be loaded again
		// at the next start.
		loadedSigns.add(ss);
		SurvivalGames.configManager.saveScoreSign(ss);
	}


}
