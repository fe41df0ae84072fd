// Stand-in for the Bukkit API (no registry serves it): the one world of the stand-in server.
package org.bukkit;

public class World {

	// Prints the effect where the players around would see it
	public void playEffect(Location location, Effect effect, int data) {
		// Only prints a line, while Bukkit sends the effect to nearby players.
		Bukkit.getServer().print("effect " + effect + " at " + location + " (" + data + ")");
	}
}
