// Stand-in for the Bukkit API (no registry serves it): a player on the stand-in server, whose
// messages and open or closed inventories are printed.
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {

	private final String name;
	private final Set<String> permissions;
	private final World world;
	private final Location location;
	private final Inventory inventory = new Inventory(36, "Inventory");
	private Inventory open;
	private int heldSlot;

	public Player(String name, Collection<String> permissions, World world, Location location) {
		this.name = name;
		this.permissions = new HashSet<String>(permissions);
		this.world = world;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only the permissions given at join count here, while Bukkit also grants ops and permission
	 * defaults.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print(name + ": " + message);
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		Bukkit.getServer().print(name + " opened \"" + inventory.getName() + "\"");
	}

	/**
	 * Fires no InventoryCloseEvent, unlike Bukkit.
	 */
	public void closeInventory() {
		if (open != null) {
			Bukkit.getServer().print(name + " closed \"" + open.getName() + "\"");
			open = null;
		}
	}

	// Runs a command line (no leading slash) as if the player typed it
	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatch(this, command);
	}

	public Inventory getInventory() {
		return inventory;
	}

	// The inventory open before the player, else their own
	public Inventory getOpenInventory() {
		return open != null ? open : inventory;
	}

	// Selects a hotbar slot
	public void hold(int slot) {
		heldSlot = slot;
	}

	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(heldSlot);
		return item != null ? item : new ItemStack(Material.AIR);
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location;
	}
}
