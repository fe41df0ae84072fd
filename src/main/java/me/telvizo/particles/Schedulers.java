/*
 * Runs one repeating main-thread task that, every three ticks, plays effects at each online
 * player's location for each list in Main that contains that player. Selection state lives
 * entirely in Main's static lists, so the task only reads them. startEffectTask is called once,
 * after plugin is set.
 */
package me.telvizo.particles;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.entity.Player;

public class Schedulers {

	private Main plugin;

	public Schedulers(Main plugin) {
		this.plugin = plugin;
	}

	// Plays each online player's selected effects every 3 ticks
	public void startEffectTask() {
		// The first run comes after three ticks and then every three ticks after that, roughly 6.7
		// runs per second at 20 ticks per second. The returned task id is not kept, so the task
		// runs until the plugin is disabled.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			public void run() {
				if (Bukkit.getOnlinePlayers().size() > 0) {
					for (Player all : Bukkit.getOnlinePlayers()) {
						// The lists are checked independently, so a player found in several lists
						// gets every matching effect in one run. The last argument to playEffect
						// is that effect's data value.
						if (Main.smoke.contains(all)) {
							all.getWorld().playEffect(all.getLocation(), Effect.PARTICLE_SMOKE, 20);
							all.getWorld().playEffect(all.getLocation(), Effect.SMOKE, 20);
							all.getWorld().playEffect(all.getLocation(), Effect.EXPLOSION, 20);
						}
						if (Main.hearts.contains(all)) {
							all.getWorld().playEffect(all.getLocation(), Effect.HEART, 20);
						}
						if (Main.fire.contains(all)) {
							all.getWorld().playEffect(all.getLocation(), Effect.LAVA_POP, 20);
							all.getWorld().playEffect(all.getLocation(), Effect.LAVADRIP, 15);
							all.getWorld().playEffect(all.getLocation(), Effect.FLAME, 10);
						}
						if (Main.water.contains(all)) {
							all.getWorld().playEffect(all.getLocation(), Effect.WATERDRIP, 20);
							all.getWorld().playEffect(all.getLocation(), Effect.CRIT, 15);
							all.getWorld().playEffect(all.getLocation(), Effect.SNOWBALL_BREAK, 10);
						}
						if (Main.magic.contains(all)) {
							all.getWorld().playEffect(all.getLocation(), Effect.SMALL_SMOKE, 20);
							all.getWorld().playEffect(all.getLocation(), Effect.MAGIC_CRIT, 15);
							all.getWorld().playEffect(all.getLocation(), Effect.WITCH_MAGIC, 10);
						}
						if (Main.ender.contains(all)) {
							all.getWorld().playEffect(all.getLocation(), Effect.ENDER_SIGNAL, 20);
						}
						if (Main.portal.contains(all)) {
							all.getWorld().playEffect(all.getLocation(), Effect.PORTAL, 30);
							all.getWorld().playEffect(all.getLocation(), Effect.COLOURED_DUST, 15);
						}
					}
				}
			}
		}, 3, 3);
	}
}
