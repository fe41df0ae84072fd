// Stand-in for the Bukkit API (no registry serves it): what a plugin is to the server.
package org.bukkit.plugin;

public interface Plugin {
}
