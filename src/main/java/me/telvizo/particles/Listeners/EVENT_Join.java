/*
 * Gives each joining player a renamed glowstone dust item, but only when the JoinItem.enabled
 * config flag is true, and places it at the configured inventory slot.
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

public class EVENT_Join implements Listener {
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e)
	{
		if(Main.plugin.getConfig().getBoolean("JoinItem.enabled") == true){
			Player p = e.getPlayer();
			
			ItemStack item = new ItemStack(Material.GLOWSTONE_DUST);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(Main.itemname);
			item.setItemMeta(meta);
			
			// setItem overwrites whatever already sits in that slot; if JoinItem.slot is absent,
			// getInt yields 0, the first hotbar slot.
			p.getInventory().setItem(Main.plugin.getConfig().getInt("JoinItem.slot"), item);
		}
	}

}
