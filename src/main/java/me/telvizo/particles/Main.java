/*
 * Plugin entry point that sets the shared static state the rest of the plugin reads and wires
 * everything up on enable. onEnable stores the instance in plugin first, because ParticleGUI's
 * static initializers and every handler reach the config through it. It then caches the
 * colour-translated messages and join-item settings, registers ParticleCommand for /particle,
 * starts the repeating effect task and registers the listeners. ParticleCommand writes the
 * per-effect player lists, and Schedulers reads them every few ticks.
 */
package me.telvizo.particles;

import java.util.ArrayList;

import me.telvizo.particles.Listeners.JoinListener;
import me.telvizo.particles.Listeners.ParticleGUI;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	public static Main plugin;

	public static String prefix;

	/**
	 * A player's presence in a list means that effect is active for them. The lists hold Player
	 * references and are touched only from command handling and sync tasks on the main server
	 * thread.
	 */
	public static ArrayList<Player> smoke = new ArrayList<Player>();
	public static ArrayList<Player> fire = new ArrayList<Player>();
	public static ArrayList<Player> water = new ArrayList<Player>();
	public static ArrayList<Player> hearts = new ArrayList<Player>();
	public static ArrayList<Player> magic = new ArrayList<Player>();
	public static ArrayList<Player> ender = new ArrayList<Player>();
	public static ArrayList<Player> portal = new ArrayList<Player>();

	public Schedulers sch;

	public static boolean joinitem;
	public static String itemname;
	public static String itemdname;
	public static String selected;
	public static String removed;
	public static String console;
	public static String noperm;
	public static String reload;
	public static int itemslot;

	@Override
	public void onEnable() {
		plugin = this;
		// These values are read before copyDefaults and saveConfig. getConfig() already falls back
		// to the config.yml bundled in the jar for keys the file lacks.
		prefix = c(getConfig().getString("Messages.prefix"));
		joinitem = plugin.getConfig().getBoolean("join-item.enabled");
		itemdname = c(plugin.getConfig().getString("join-item.displayname"));
		itemname = c(plugin.getConfig().getString("join-item.item-name"));
		itemslot = plugin.getConfig().getInt("join-item.slot");
		selected = c(plugin.getConfig().getString("Messages.effect-changed"));
		removed = c(plugin.getConfig().getString("Messages.removed-effect"));
		console = c(plugin.getConfig().getString("Messages.console-error"));
		noperm = c(plugin.getConfig().getString("Messages.not-permission"));
		reload = c(plugin.getConfig().getString("Messages.reload-config"));
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();

		Bukkit.getConsoleSender().sendMessage(prefix + "--------------------------");
		Bukkit.getConsoleSender().sendMessage(prefix + "§aEnabled ParticlesGUI");
		Bukkit.getConsoleSender().sendMessage(prefix + "§ePlugin made by SampleAuthor!");
		Bukkit.getConsoleSender().sendMessage(prefix + "§dThank you for downloading");
		Bukkit.getConsoleSender().sendMessage(prefix + "--------------------------");

		// getCommand returns null unless plugin.yml declares particle, so that declaration must
		// exist.
		getCommand("particle").setExecutor(new ParticleCommand());

		sch = new Schedulers(this);
		sch.startEffectTask();

		Bukkit.getPluginManager().registerEvents(this, this);
		Bukkit.getPluginManager().registerEvents(new JoinListener(), this);
		// Constructing ParticleGUI here triggers its static initializers, which read config
		// through plugin, so this line must stay after plugin is set.
		Bukkit.getPluginManager().registerEvents(new ParticleGUI(), this);

		super.onEnable();
	}

	// Translates '&' colour codes into chat colours
	public static String c(final String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}

}
