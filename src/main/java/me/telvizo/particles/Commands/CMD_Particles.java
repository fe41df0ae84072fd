/*
 * Handles the particle command for players. With no arguments it opens the shared particle menu;
 * with one argument it switches the player's effect by moving them between the static player
 * collections held in Main. Each effect choice first calls removeParticle, which the remove
 * argument also uses, so those collections are the only state this command changes.
 */
package me.telvizo.particles.Commands;

import me.telvizo.particles.Listeners.ParticleGUI;
import me.telvizo.particles.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_Particles implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console and other non-player senders only get the warning message; nothing else runs for
		// them.
		if(sender instanceof Player)
		{
			if(cmd.getName().equalsIgnoreCase("particle"))
			{
				Player p = (Player)sender;
				// Without the permission the command does nothing and sends no message.
				if(p.hasPermission("crispyparticles.particle")){
					if(args.length == 0){
						// ParticleGUI.particlemenu is one static inventory, so every player opens
						// the same instance.
						p.openInventory(ParticleGUI.particlemenu);
					} else if(args.length == 1){
						// Names are matched ignoring case, so smoke or SMOKE also work; any other
						// single word, or two or more arguments, falls through silently.
						if(args[0].equalsIgnoreCase("Smoke")){
							CMD_Particles.removeParticle(p);
							Main.smoke.add(p);
							p.sendMessage(Main.prefix + "You now have the particle effect §aSmoke");
						} else if(args[0].equalsIgnoreCase("Fire")){
							CMD_Particles.removeParticle(p);
							Main.fire.add(p);
							p.sendMessage(Main.prefix + "You now have the particle effect §aFire");
						} else if(args[0].equalsIgnoreCase("Hearts")){
							CMD_Particles.removeParticle(p);
							Main.hearts.add(p);
							p.sendMessage(Main.prefix + "You now have the particle effect §aHearts");
						} else if(args[0].equalsIgnoreCase("Water")){
							CMD_Particles.removeParticle(p);
							Main.water.add(p);
							p.sendMessage(Main.prefix + "You now have the particle effect §aWater");
						} else if(args[0].equalsIgnoreCase("Ender")){
							CMD_Particles.removeParticle(p);
							Main.ender.add(p);
							p.sendMessage(Main.prefix + "You now have the particle effect §aEnder");
						} else if(args[0].equalsIgnoreCase("Portal")){
							CMD_Particles.removeParticle(p);
							Main.portal.add(p);
							p.sendMessage(Main.prefix + "You now have the particle effect §aPortal");
						} else if(args[0].equalsIgnoreCase("remove")) {
							CMD_Particles.removeParticle(p);
							p.sendMessage(Main.prefix + "§CYour particle effects removed.");
						}
					}
				}
			}
		} else sender.sendMessage(Main.prefix + "You have to be a player to use this command!");
		return false;
	}
	
	/**
	 * Removes the player from all six effect collections; calling it before each add keeps a
	 * player from gaining a second effect through this command.
	 */
	public static void removeParticle(Player p){
		Main.fire.remove(p);
		Main.water.remove(p);
		Main.hearts.remove(p);
		Main.smoke.remove(p);
		Main.ender.remove(p);
		Main.portal.remove(p);
	}

}
