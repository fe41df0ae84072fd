/*
 * Builds the particle selection menu from config and turns clicks in it into /particle commands
 * run by the clicking player. Each entry's material, data value, display name, lore and slot are
 * read once into static fields when the class initializes, and that must happen after Main.plugin
 * is set. openMenu fills one shared inventory with the enabled entries. onInventoryClick
 * recognises the menu by its title and an entry by its display name, then runs the matching
 * subcommand so that ParticleCommand does the actual selection. Right-clicking the join item opens
 * the menu two ticks later.
 */
package me.telvizo.particles.Listeners;

import java.util.ArrayList;
import java.util.List;

import me.telvizo.particles.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ParticleGUI implements Listener {

	/**
	 * Each entry reads five keys under particles-menu.<entry>. The display name is
	 * colour-translated here and the material name is later passed to Material.getMaterial. Lore
	 * lines are translated each time an item is built. Slot and data-id fall back to 0 and lore to
	 * an empty list when missing. These values are fixed at class initialization, so a later
	 * config reload leaves them unchanged.
	 */
	public static String smokedname = Main.c(Main.plugin.getConfig().getString("particles-menu.smoke.displayname"));
	public static String smokename = Main.plugin.getConfig().getString("particles-menu.smoke.item-name");
	public static List<String> smokelore = Main.plugin.getConfig().getStringList("particles-menu.smoke.lore");
	public static int smokeslot = Main.plugin.getConfig().getInt("particles-menu.smoke.slot");
	public static int smokeid = Main.plugin.getConfig().getInt("particles-menu.smoke.data-id");

	/**
	 * The display names stored here also serve as the keys onInventoryClick matches on and as the
	 * {effect} text in ParticleCommand's confirmation messages.
	 */
	public static String heartdname = Main.c(Main.plugin.getConfig().getString("particles-menu.heart.displayname"));
	public static String heartname = Main.plugin.getConfig().getString("particles-menu.heart.item-name");
	public static List<String> heartlore = Main.plugin.getConfig().getStringList("particles-menu.heart.lore");
	public static int heartslot = Main.plugin.getConfig().getInt("particles-menu.heart.slot");
	public static int heartid = Main.plugin.getConfig().getInt("particles-menu.heart.data-id");

	public static String firedname = Main.c(Main.plugin.getConfig().getString("particles-menu.fire.displayname"));
	public static String firename = Main.plugin.getConfig().getString("particles-menu.fire.item-name");
	public static List<String> firelore = Main.plugin.getConfig().getStringList("particles-menu.fire.lore");
	public static int fireslot = Main.plugin.getConfig().getInt("particles-menu.fire.slot");
	public static int fireid = Main.plugin.getConfig().getInt("particles-menu.fire.data-id");

	public static String waterdname = Main.c(Main.plugin.getConfig().getString("particles-menu.water.displayname"));
	public static String watername = Main.plugin.getConfig().getString("particles-menu.water.item-name");
	public static List<String> waterlore = Main.plugin.getConfig().getStringList("particles-menu.water.lore");
	public static int waterslot = Main.plugin.getConfig().getInt("particles-menu.water.slot");
	public static int waterid = Main.plugin.getConfig().getInt("particles-menu.water.data-id");

	public static String enderdname = Main.c(Main.plugin.getConfig().getString("particles-menu.ender.displayname"));
	public static String endername = Main.plugin.getConfig().getString("particles-menu.ender.item-name");
	public static List<String> enderlore = Main.plugin.getConfig().getStringList("particles-menu.ender.lore");
	public static int enderslot = Main.plugin.getConfig().getInt("particles-menu.ender.slot");
	public static int enderid = Main.plugin.getConfig().getInt("particles-menu.ender.data-id");

	public static String portaldname = Main.c(Main.plugin.getConfig().getString("particles-menu.portal.displayname"));
	public static String portalname = Main.plugin.getConfig().getString("particles-menu.portal.item-name");
	public static List<String> portallore = Main.plugin.getConfig().getStringList("particles-menu.portal.lore");
	public static int portalslot = Main.plugin.getConfig().getInt("particles-menu.portal.slot");
	public static int portalid = Main.plugin.getConfig().getInt("particles-menu.portal.data-id");

	/**
	 * The remove entry has the same layout, but clicking it runs the remove subcommand, which
	 * clears the player's selected effect instead of choosing one.
	 */
	public static String removedname = Main.c(Main.plugin.getConfig().getString("particles-menu.remove.displayname"));
	public static String removename = Main.plugin.getConfig().getString("particles-menu.remove.item-name");
	public static List<String> removelore = Main.plugin.getConfig().getStringList("particles-menu.remove.lore");
	public static int removeslot = Main.plugin.getConfig().getInt("particles-menu.remove.slot");
	public static int removeid = Main.plugin.getConfig().getInt("particles-menu.remove.data-id");

	/**
	 * Builds a fresh stack on every call: one item of the configured material, with the data id
	 * cast to short as its damage value. Ids above 32767 therefore wrap, so 40000 becomes -25536.
	 * Lore lines are translated one by one into a new list, and an absent lore key gives an empty
	 * lore.
	 */
	public static ItemStack Smoke() {
		ItemStack item = new ItemStack(Material.getMaterial(smokename), 1, (short) smokeid);
		ItemMeta meta = item.getItemMeta();

		meta.setDisplayName(smokedname);
		List<String> lore = new ArrayList<String>();
		for (String lr : smokelore) {
			lore.add(Main.c(lr));
		}
		meta.setLore(lore);

		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Same construction as Smoke() but with the heart settings; the builders below differ only in
	 * which cached fields they read.
	 */
	public static ItemStack Hearts() {
		ItemStack item = new ItemStack(Material.getMaterial(heartname), 1, (short) heartid);
		ItemMeta meta = item.getItemMeta();

		meta.setDisplayName(heartdname);
		List<String> lore = new ArrayList<String>();
		for (String lr : heartlore) {
			lore.add(Main.c(lr));
		}
		meta.setLore(lore);

		item.setItemMeta(meta);
		return item;
	}

	public static ItemStack Fire() {
		ItemStack item = new ItemStack(Material.getMaterial(firename), 1, (short) fireid);
		ItemMeta meta = item.getItemMeta();

		meta.setDisplayName(firedname);
		List<String> lore = new ArrayList<String>();
		for (String lr : firelore) {
			lore.add(Main.c(lr));
		}
		meta.setLore(lore);

		item.setItemMeta(meta);
		return item;
	}

	public static ItemStack Water() {
		ItemStack item = new ItemStack(Material.getMaterial(watername), 1, (short) waterid);
		ItemMeta meta = item.getItemMeta();

		meta.setDisplayName(waterdname);
		List<String> lore = new ArrayList<String>();
		for (String lr : waterlore) {
			lore.add(Main.c(lr));
		}
		meta.setLore(lore);

		item.setItemMeta(meta);
		return item;
	}

	public static ItemStack Ender() {
		ItemStack item = new ItemStack(Material.getMaterial(endername), 1, (short) enderid);
		ItemMeta meta = item.getItemMeta();

		meta.setDisplayName(enderdname);
		List<String> lore = new ArrayList<String>();
		for (String lr : enderlore) {
			lore.add(Main.c(lr));
		}
		meta.setLore(lore);

		item.setItemMeta(meta);
		return item;
	}

	public static ItemStack Portal() {
		ItemStack item = new ItemStack(Material.getMaterial(portalname), 1, (short) portalid);
		ItemMeta meta = item.getItemMeta();

		meta.setDisplayName(portaldname);
		List<String> lore = new ArrayList<String>();
		for (String lr : portallore) {
			lore.add(Main.c(lr));
		}
		meta.setLore(lore);

		item.setItemMeta(meta);
		return item;
	}

	/**
	 * The display name set here is the one onInventoryClick compares against to run the remove
	 * subcommand.
	 */
	public static ItemStack remove() {
		ItemStack item = new ItemStack(Material.getMaterial(removename), 1, (short) removeid);
		ItemMeta meta = item.getItemMeta();

		meta.setDisplayName(removedname);
		List<String> lore = new ArrayList<String>();
		for (String lr : removelore) {
			lore.add(Main.c(lr));
		}
		meta.setLore(lore);

		item.setItemMeta(meta);
		return item;
	}

	/**
	 * This is a single inventory object shared by every player who opens the menu, created at
	 * class initialization. Its size comes from menu-size, which Bukkit requires to be a multiple
	 * of nine. Its translated title is the only thing onInventoryClick uses to recognise it.
	 */
	public static Inventory particlemenu = Bukkit.createInventory(null,
			Main.plugin.getConfig().getInt("particles-menu.menu-size"),
			Main.c(Main.plugin.getConfig().getString("particles-menu.menu-name")));

	// Opens the menu for the player, with every enabled entry in its slot
	public static void openMenu(Player p) {
		// The enabled flags are read from the live config on each call, while the slots and items
		// come from the cached fields. If two entries share a slot, the one placed later in this
		// order overwrites the earlier one.
		p.openInventory(particlemenu);

		if (Main.plugin.getConfig().getBoolean("particles-menu.smoke.enabled")) {
			particlemenu.setItem(smokeslot, Smoke());
		}
		if (Main.plugin.getConfig().getBoolean("particles-menu.heart.enabled")) {
			particlemenu.setItem(heartslot, Hearts());
		}
		if (Main.plugin.getConfig().getBoolean("particles-menu.fire.enabled")) {
			particlemenu.setItem(fireslot, Fire());
		}
		if (Main.plugin.getConfig().getBoolean("particles-menu.water.enabled")) {
			particlemenu.setItem(waterslot, Water());
		}
		if (Main.plugin.getConfig().getBoolean("particles-menu.ender.enabled")) {
			particlemenu.setItem(enderslot, Ender());
		}
		if (Main.plugin.getConfig().getBoolean("particles-menu.portal.enabled")) {
			particlemenu.setItem(portalslot, Portal());
		}
		if (Main.plugin.getConfig().getBoolean("particles-menu.remove.enabled")) {
			particlemenu.setItem(removeslot, remove());
		}
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		Player P = (Player) e.getWhoClicked();
		// getInventory() gives the top inventory of the view. A click in the player's own
		// inventory while the menu is open therefore also passes the title check below.
		Inventory inventory = e.getInventory();

		// Any inventory whose title equals the translated menu-name is treated as this menu.
		if (inventory.getName().equals(Main.c(Main.plugin.getConfig().getString("particles-menu.menu-name")))) {

			// Left and right clicks, including their shift variants, are cancelled so entries
			// cannot be taken out. Other click types are cancelled only when they hit a matching
			// entry below.
			if (e.isRightClick() || e.isLeftClick()) {
				e.setCancelled(true);
			}

			// Empty slots and items without a display name match no menu entry
			if (e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta()
					|| !e.getCurrentItem().getItemMeta().hasDisplayName()) {
				return;
			}

			// An item named exactly like the menu title just closes the menu without running a
			// command.
			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.equals(Main.c(Main.plugin.getConfig().getString("particles-menu.menu-name")))) {
				e.setCancelled(true);
				P.closeInventory();
			}

			// Each check below is an independent if rather than an else-if. An item whose name
			// equals several entries' names therefore runs each of those commands in this order.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equals(Main.c(smokedname))) {
				e.setCancelled(true);
				// The selection goes through /particle as the player, so ParticleCommand's
				// permission check and messages apply. The inventory is closed only after the
				// command has run.
				P.performCommand("particle smoke");
				P.closeInventory();
			}

			if (e.getCurrentItem().getItemMeta().getDisplayName().equals(Main.c(heartdname))) {
				e.setCancelled(true);
				P.performCommand("particle hearts");
				P.closeInventory();
			}

			if (e.getCurrentItem().getItemMeta().getDisplayName().equals(Main.c(firedname))) {
				e.setCancelled(true);
				P.performCommand("particle fire");
				P.closeInventory();
			}

			if (e.getCurrentItem().getItemMeta().getDisplayName().equals(Main.c(waterdname))) {
				e.setCancelled(true);
				P.performCommand("particle water");
				P.closeInventory();
			}

			if (e.getCurrentItem().getItemMeta().getDisplayName().equals(Main.c(enderdname))) {
				e.setCancelled(true);
				P.performCommand("particle ender");
				P.closeInventory();
			}

			if (e.getCurrentItem().getItemMeta().getDisplayName().equals(Main.c(portaldname))) {
				e.setCancelled(true);
				P.performCommand("particle portal");
				P.closeInventory();
			}

			if (e.getCurrentItem().getItemMeta().getDisplayName().equals(Main.c(removedname))) {
				e.setCancelled(true);
				P.performCommand("particle remove");
				P.closeInventory();
			}

		}
	}

	// Opens the menu when the join item is right-clicked
	@EventHandler
	public void onRightClick(PlayerInteractEvent event) {
		Action a = event.getAction();
		Player p = event.getPlayer();
		if (a == Action.RIGHT_CLICK_AIR || a == Action.RIGHT_CLICK_BLOCK) {
			// The held item must have the join item's material, and its display name must contain
			// the join item's name. Using contains rather than equality means extra text around
			// the name still matches.
			if (p.getItemInHand().getType() == Material.getMaterial(Main.itemname)) {
				if (event.getItem() != null && event.getItem().hasItemMeta()
						&& event.getItem().getItemMeta().hasDisplayName()
						&& event.getItem().getItemMeta().getDisplayName().contains(Main.itemdname)) {

					// The menu is opened two server ticks later from a main-thread scheduled task,
					// not inside this interact handler.
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.plugin, new Runnable() {
						public void run() {
							openMenu(p);
						}
					}, 2);
				}
			}
		}
	}
}
