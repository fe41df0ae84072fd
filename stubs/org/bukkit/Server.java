// Stand-in for a Minecraft server running Bukkit (no registry serves one). It loads the plugin that
// plugin.yml names, in a class loader of its own as a server does, enables it, then takes one action a
// line from standard input and prints what a player or the console sees.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	final List<Player> players = new ArrayList<Player>();
	final PluginManager pluginManager = new PluginManager();
	final CommandSender console = message -> print("console: " + message);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final PrintStream out;

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		server.load(new File(args.length > 0 ? args[0] : "."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			server.act(line);
		}
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

	// Prints a line as the console shows it, colour codes left out
	public void print(String line) {
		out.println(ChatColor.stripColor(line));
	}

	// Loads the plugin from plugin.yml, with plugins/<name> under the folder as its data folder
	public void load(File folder) throws Exception {
		// Only the single plugin.yml on the classpath is loaded, whereas Bukkit loads every plugin
		// jar in the plugins folder.
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		String main = (String) description.get("main");
		String name = (String) description.get("name");
		ClassLoader parent = Server.class.getClassLoader();
		URL classes = Class.forName(main, false, parent).getProtectionDomain().getCodeSource().getLocation();
		String pkg = main.substring(0, main.lastIndexOf('.') + 1);
		ClassLoader loader = new URLClassLoader(new URL[] { classes }, parent) {
			protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(className)) {
					Class<?> c = findLoadedClass(className);
					if (c == null && className.startsWith(pkg)) {
						c = findClass(className);
					}
					return c != null ? c : super.loadClass(className, resolve);
				}
			}
		};
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + name));
		// Only the command names are taken from plugin.yml. Aliases, usage and permission entries
		// are ignored here, while Bukkit registers aliases and checks a declared permission before
		// running the executor.
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) command, new Command((String) command));
		}
		// Bukkit calls onLoad before onEnable; this stub calls only init and then onEnable.
		plugin.onEnable();
	}

	// Runs a command line (no leading slash) for the sender through the executor bound to it
	public boolean dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		// The executor's result is dropped, so a false return never sends the usage text as Bukkit
		// does.
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}

	// Takes one action of the console or of a player (see the README)
	public void act(String line) {
		String[] words = line.trim().split("\\s+");
		if (line.startsWith("/")) {
			dispatch(console, line.substring(1));
			return;
		} else if (words[0].equals("tick")) {
			scheduler.tick(Integer.parseInt(words[1]));
			return;
		} else if (words[0].equals("join")) {
			Player player = new Player(words[1], Arrays.asList(words).subList(2, words.length), world,
					new Location(players.size(), 64, 0));
			players.add(player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
			return;
		}
		Player player = player(words[0]);
		String action = player == null || words.length < 2 ? "" : words[1];
		Inventory open = player == null ? null : player.getOpenInventory();
		if (action.startsWith("/")) {
			player.performCommand(line.substring(line.indexOf('/') + 1));
		} else if (action.equals("rightclick")) {
			ItemStack hand = player.getItemInHand();
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR,
					hand.getType() == Material.AIR ? null : hand));
		} else if (action.equals("hold")) {
			player.hold(Integer.parseInt(words[2]));
		} else if (action.equals("click")) {
			InventoryClickEvent click = new InventoryClickEvent(player, open, open.getItem(Integer.parseInt(words[2])));
			pluginManager.callEvent(click);
			if (click.isCancelled()) {
				print(player.getName() + "'s click was cancelled");
			}
		} else if (action.equals("look")) {
			print(player.getName() + " looks at \"" + open.getName() + "\":");
			for (int slot = 0; slot < open.getSize(); slot++) {
				ItemStack item = open.getItem(slot);
				if (item != null) {
					List<String> lore = item.getItemMeta().getLore();
					print("  slot " + slot + ": " + item.getType() + ":" + item.getDurability() + " \""
							+ item.getItemMeta().getDisplayName() + "\"" + (lore != null ? " " + lore : ""));
				}
			}
		} else {
			print("unknown action: " + line);
		}
	}

	private Player player(String name) {
		for (Player player : players) {
			if (player.getName().equals(name)) {
				return player;
			}
		}
		return null;
	}
}
