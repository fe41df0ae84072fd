// Stand-in for the Bukkit API (no registry serves it): a plugin's base, with its config at
// plugins/<name>/config.yml and the jar's config.yml as the defaults behind it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {

	private File configFile;
	private FileConfiguration config;

	// Called by the server before onEnable, with the plugin's data folder
	public final void init(File dataFolder) {
		configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable() {
	}

	public Command getCommand(String name) {
		return Bukkit.getServer().getPluginCommand(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = new FileConfiguration(configFile, bundledConfig());
	}

	public void saveConfig() {
		// Write errors throw here, while Bukkit logs them instead.
		getConfig().save(configFile);
	}

	// Copies the jar's config.yml when there is no file yet
	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			try (InputStream in = bundledConfig()) {
				configFile.getParentFile().mkdirs();
				Files.copy(in, configFile.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	private InputStream bundledConfig() {
		return getClass().getClassLoader().getResourceAsStream("config.yml");
	}
}
