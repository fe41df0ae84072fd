/*
 * Handles /particle for players with the use permission. With no argument it opens the menu; one
 * argument selects an effect, clears it, shows help or reloads the config. Selecting an effect
 * first calls removeParticle, so the player sits in at most one of the six lists it clears. It
 * then adds them to the chosen list that Schedulers reads and confirms with the selected message,
 * with {effect} replaced by the entry's display name.
 */
package me.telvizo.particles;

import me.telvizo.particles.Listeners.ParticleGUI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ParticleCommand implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			if (cmd.getName().equalsIgnoreCase("particle")) {
				Player p = (Player) sender;
				if (p.hasPermission("particlesgui.use")) {
					// More than one argument matches no branch and reaches return true with no
					// reply.
					if (args.length == 0) {
						ParticleGUI.openMenu(p);
					} else if (args.length == 1) {
						if (args[0].equalsIgnoreCase("Smoke")) {
							removeParticle(p);
							Main.smoke.add(p);
							p.sendMessage(Main.prefix + Main.selected.replace("{effect}", ParticleGUI.smokedname));
						} else if (args[0].equalsIgnoreCase("Fire")) {
							removeParticle(p);
							Main.fire.add(p);
							p.sendMessage(Main.prefix + Main.selected.replace("{effect}", ParticleGUI.firedname));
						} else if (args[0].equalsIgnoreCase("Hearts") || args[0].equalsIgnoreCase("Heart")) {
							// Both Hearts and Heart select the heart effect.
							removeParticle(p);
							Main.hearts.add(p);
							p.sendMessage(Main.prefix + Main.selected.replace("{effect}", ParticleGUI.heartdname));
						} else if (args[0].equalsIgnoreCase("Water")) {
							removeParticle(p);
							Main.water.add(p);
							p.sendMessage(Main.prefix + Main.selected.replace("{effect}", ParticleGUI.waterdname));
						} else if (args[0].equalsIgnoreCase("Ender")) {
							removeParticle(p);
							Main.ender.add(p);
							p.sendMessage(Main.prefix + Main.selected.replace("{effect}", ParticleGUI.enderdname));
						} else if (args[0].equalsIgnoreCase("Portal")) {
							removeParticle(p);
							Main.portal.add(p);
							p.sendMessage(Main.prefix + Main.selected.replace("{effect}", ParticleGUI.portaldname));
						} else if (args[0].equalsIgnoreCase("remove")) {
							removeParticle(p);
							p.sendMessage(Main.prefix + Main.removed);
						} else if (args[0].equalsIgnoreCase("help")) {
							for (String help : Main.plugin.getConfig().getStringList("Messages.help")) {
								p.sendMessage(Main.c(help));
							}
							// Returning false makes Bukkit also send the command's usage text from
							// plugin.yml after the help lines.
							return false;
						} else if (args[0].equalsIgnoreCase("reload")) {
							// Without the reload permission this branch sends nothing at all.
							if (p.hasPermission("particlesgui.reload")) {
								// saveDefaultConfig writes the bundled config only when no config
								// file exists, then reloadConfig reads the file again. The
								// messages cached in Main and the fields cached in ParticleGUI
								// keep their earlier values.
								Main.plugin.saveDefaultConfig();
								Main.plugin.reloadConfig();
								p.sendMessage(Main.prefix + Main.reload);
							}
						} else {
							for (String help : Main.plugin.getConfig().getStringList("Messages.help")) {
								p.sendMessage(Main.c(help));
							}
							return false;
						}
					}
				} else {
					p.sendMessage(Main.prefix + Main.noperm);
				}
			}
		} else {
			sender.sendMessage(Main.prefix + Main.console);
		}
		return true;
	}

	/**
	 * ArrayList.remove drops one occurrence per call, so each add above is preceded by a call here
	 * to keep a player in at most one list. For example, /particle fire then /particle water
	 * leaves the player only in water.
	 */
	public static void removeParticle(Player p) {
		Main.fire.remove(p);
		Main.water.remove(p);
		Main.hearts.remove(p);
		Main.smoke.remove(p);
		Main.ender.remove(p);
		Main.portal.remove(p);
	}
}
