// Stand-in for the Bukkit API (no registry serves it): the 1.8 effects that the plugin plays.
package org.bukkit;

public enum Effect {
	PARTICLE_SMOKE, SMOKE, EXPLOSION, HEART, LAVA_POP, LAVADRIP, FLAME, WATERDRIP, CRIT, SNOWBALL_BREAK, SMALL_SMOKE,
	MAGIC_CRIT, WITCH_MAGIC, ENDER_SIGNAL, PORTAL, COLOURED_DUST
}
