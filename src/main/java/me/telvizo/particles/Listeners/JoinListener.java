/*
 * On join, if the join item is enabled, puts the configured item with its configured display name
 * into the configured inventory slot, replacing whatever that slot held.
 */
package me.telvizo.particles.Listeners;

import me.telvizo.particles.Main;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class JoinListener implements Listener {
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		if (Main.joinitem) {
			Player p = e.getPlayer();
			ItemStack joinitem = new ItemStack(Material.getMaterial(Main.itemname));
			ItemMeta joinitemM = joinitem.getItemMeta();
			// ParticleGUI opens its menu when an item of this material whose display name contains
			// this name is right-clicked.
			joinitemM.setDisplayName(Main.itemdname);
			joinitem.setItemMeta(joinitemM);
			p.getInventory().setItem(Main.itemslot, joinitem);
		}
	}
}
