package com.bravimex.SurvivalGames;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * A chest menu of named icons. Clicks in the menus it opened are cancelled and handed to the
 * handler, which decides whether the menu closes and whether it stops listening.
 */
public class IconMenu implements Listener {

	private String name;
	private int size;
	private OptionClickEventHandler handler;
	private ItemStack[] icons;
	private ArrayList<Inventory> opened = new ArrayList<Inventory>();

	public IconMenu(String name, int size, OptionClickEventHandler handler, Plugin plugin) {
		this.name = name;
		this.size = size;
		this.handler = handler;
		this.icons = new ItemStack[size];
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	/**
	 * The icon at position gets name as display name and info as lore.
	 */
	public IconMenu setOption(int position, ItemStack icon, String name, String... info) {
		ItemMeta im = icon.getItemMeta();
		im.setDisplayName(name);
		im.setLore(Arrays.asList(info));
		icon.setItemMeta(im);
		icons[position] = icon;
		return this;
	}

	public void open(Player p) {
		Inventory inv = Bukkit.createInventory(p, size, name);
		inv.setContents(icons);
		opened.add(inv);
		p.openInventory(inv);
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		if (!opened.contains(e.getInventory()))
			return;
		e.setCancelled(true);
		int slot = e.getRawSlot();
		if (slot < 0 || slot >= size || icons[slot] == null)
			return;
		OptionClickEvent option = new OptionClickEvent((Player) e.getWhoClicked(), icons[slot]);
		handler.onOptionClick(option);
		if (option.willClose)
			option.getPlayer().closeInventory();
		if (option.willDestroy)
			HandlerList.unregisterAll(this);
	}

	public interface OptionClickEventHandler {
		public void onOptionClick(OptionClickEvent e);
	}

	/**
	 * One click on an icon. By default the menu closes and stops listening afterwards.
	 */
	public class OptionClickEvent {
		private Player player;
		private ItemStack item;
		private boolean willClose = true;
		private boolean willDestroy = true;

		public OptionClickEvent(Player player, ItemStack item) {
			this.player = player;
			this.item = item;
		}

		public Player getPlayer() {
			return player;
		}

		public ItemStack getItem() {
			return item;
		}

		public void setWillClose(boolean willClose) {
			this.willClose = willClose;
		}

		public void setWillDestroy(boolean willDestroy) {
			this.willDestroy = willDestroy;
		}
	}
}
