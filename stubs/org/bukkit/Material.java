// Stand-in for the Bukkit API (no registry serves it): the 1.8 materials that the plugin and its config.yml name.
package org.bukkit;

public enum Material {
	AIR, GLOWSTONE_DUST, INK_SACK, BLAZE_POWDER, EYE_OF_ENDER, OBSIDIAN, BARRIER;

	// The material of exactly that name, or null
	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
