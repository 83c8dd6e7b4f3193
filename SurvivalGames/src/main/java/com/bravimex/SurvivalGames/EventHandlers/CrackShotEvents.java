/*
 * Handles CrackShot gun hits between players in a lobby and turns configured loot materials into
 * CrackShot weapons. Gun damage is cancelled unless the shooter is in a lobby whose game is in
 * progress. A hit that would kill is cancelled and passed to the lobby's game manager as a game
 * kill, so the victim never truly dies. The chest-filling code calls the static conversion when
 * guns are enabled.
 */
package com.bravimex.SurvivalGames.EventHandlers;

import com.bravimex.SurvivalGames.Objectes.Lobby;
import com.bravimex.SurvivalGames.Objectes.Lobby.GameStatus;
import com.bravimex.SurvivalGames.PluginUtils;
import com.bravimex.SurvivalGames.SurvivalGames;
import com.shampaggon.crackshot.CSUtility;
import com.shampaggon.crackshot.events.WeaponDamageEntityEvent;

import java.util.Map.Entry;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CrackShotEvents implements Listener{
	public CrackShotEvents(){
	}
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onWeaponDamageEntityEvent(WeaponDamageEntityEvent e){
		if(e.getPlayer() == null)
			return;
		Player player = e.getPlayer();
		if(!(e.getVictim() instanceof Player))
			return;
		Lobby l = PluginUtils.getLobbyByPlayer(e.getPlayer().getName());
		if(l==null){
			e.setCancelled(true);
			return;
		}
		if(l.getGameStatus()!=GameStatus.INGAME){
			e.setCancelled(true);
			return;
		}		
		final Player p = (Player)e.getVictim();
		// Hits that leave the victim alive pass through unchanged. A hit is lethal when the damage
		// is at least the victim's health, so 6 health and 6 damage takes the kill path.
		if(p.getHealth() > e.getDamage()){
			return;
		}				
		e.setCancelled(true);
		// Before the kill, the victim gets full health and food and their fire is put out. Then
		// each non-null inventory stack and each non-air armor stack is dropped at their location.
		p.setHealth(p.getMaxHealth());
		p.setFoodLevel(20);
		p.setFireTicks(0);
		final PlayerInventory inv = p.getInventory();
		Location loc = p.getLocation();
		for(ItemStack i : inv.getContents()){
			if(i == null) continue;
			loc.getWorld().dropItemNaturally(loc, i);
		}
		for(final ItemStack i : inv.getArmorContents()){
			if(i == null) continue;
			// Armor slots can hold air stacks; these are skipped so nothing empty
			// is dropped.
			if(i.getType() == Material.AIR) continue;
			loc.getWorld().dropItemNaturally(loc, i);
		}
		// The shooter is passed as the killer, with a death message that names the weapon title.
		l.getGameManager().killPlayer(p, DamageCause.CUSTOM, player, false,p.getName()+" was shot by "+player.getName()+" with a "+e.getWeaponTitle());
	}
	
	
	/**
	 * Returns a newly generated CrackShot weapon when the stack's material is a key in the
	 * configured weapon map, using the mapped value as the weapon name; any other stack is
	 * returned as the same object. The prints before the lookup only write the map's entries and
	 * size to standard output.
	 */
	public static ItemStack replaceItemStack(ItemStack i){
		for(Entry<Material, String> e : SurvivalGames.config.getWeapons().entrySet()){
			System.out.print(e.getKey()+" = "+ e.getValue());
		}
		System.out.print(SurvivalGames.config.getWeapons().size());
		System.out.print(SurvivalGames.config.getWeapons().get(Material.GOLD_BARDING));

			if(SurvivalGames.config.getWeapons().containsKey(i.getType())){
				CSUtility c = new CSUtility();
				ItemStack x = c.generateWeapon(SurvivalGames.config.getWeapons().get(i.getType()));			
				return x;
			}else
				return i;
	}
}
