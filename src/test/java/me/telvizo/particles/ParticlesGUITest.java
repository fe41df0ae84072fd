/*
 * Drives the plugin end to end: each test builds a fresh Server that prints into a byte buffer,
 * loads the plugin with a temporary directory as the server folder, then feeds it action lines and
 * checks the printed text. start must run before act, since act uses the server that start
 * creates. act empties the buffer after reading it, so each call returns only what its own actions
 * printed. Tests that need a config.yml of their own write it before start, because loading and
 * enabling happen inside start.
 */
package me.telvizo.particles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test loads the plugin through the stand-in server, as the host does, and acts as a player or the console would
class ParticlesGUITest {

	/**
	 * JUnit gives each test a new empty directory, so a config.yml written in one test never
	 * reaches another.
	 */
	@TempDir
	File folder;

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	// Loads and enables the plugin in a fresh folder, then takes the actions; returns all that was printed
	private String start(String... actions) throws Exception {
		// The constructor makes this server the one that Bukkit's static methods return, so each
		// test's server replaces the last one.
		server = new Server(new PrintStream(out, true));
		server.load(folder);
		return act(actions);
	}

	// Takes the actions; returns what they printed
	private String act(String... actions) {
		for (String action : actions) {
			server.act(action);
		}
		// The buffer is read and then reset, so anything start printed is not returned again by a
		// later act.
		String printed = out.toString();
		out.reset();
		return printed;
	}

	private static int count(String printed, String part) {
		// A limit of -1 keeps trailing empty strings, so a match at the very end still counts: "ab
		// ab" split on "ab" gives three pieces and a count of 2. Pattern.quote makes "[" in
		// "console: [Particles] " literal.
		return printed.split(Pattern.quote(part), -1).length - 1;
	}

	private Path config() {
		// This must match Server.load, which puts the data folder at plugins/<name> using the name
		// in plugin.yml.
		return folder.toPath().resolve("plugins/ParticlesGUI/config.yml");
	}

	private void editHelpOnDisk() throws Exception {
		// The help text is changed on disk, so a later "/particle help" shows whether the file was
		// read again.
		Files.write(config(), new String(Files.readAllBytes(config())).replace("open the particle menu", "edited").getBytes());
	}

	@Test
	void enableWritesConfigAndPrintsBanner() throws Exception {
		String printed = start();
		assertEquals(5, count(printed, "console: [Particles] "));
		assertTrue(printed.contains("Enabled ParticlesGUI"));
		assertTrue(new String(Files.readAllBytes(config())).contains("menu-name: '&5Particles'"));
	}

	@Test
	void joiningPlayerGetsJoinItem() throws Exception {
		assertTrue(start("join Steve", "Steve look").contains("slot 4: GLOWSTONE_DUST:0 \"Particles (right click)\""));
	}

	@Test
	void rightClickingJoinItemOpensMenuTwoTicksLater() throws Exception {
		// Slot 4 holds the join item. After one tick nothing has opened yet; the next tick opens
		// the menu.
		assertFalse(start("join Steve", "Steve hold 4", "Steve rightclick", "tick 1").contains("opened"));
		assertTrue(act("tick 1").contains("Steve opened \"Particles\""));
		// look lists only the filled slots of the open inventory, so this counts the menu entries.
		assertEquals(7, count(act("Steve look"), "  slot "));
	}

	@Test
	void rightClickWithEmptyHandOpensNothing() throws Exception {
		// With an empty hand the interact event carries a null item, and nothing may open.
		assertFalse(start("join Steve", "Steve rightclick", "tick 2").contains("opened"));
	}

	@Test
	void choosingInMenuRunsCommandAndClosesMenu() throws Exception {
		String printed = start("join Steve particlesgui.use", "Steve /particle", "Steve click 11");
		assertTrue(printed.contains("Steve's click was cancelled"));
		assertTrue(printed.contains("Steve: [Particles] Your effect is now Hearts."));
		assertTrue(printed.contains("Steve closed \"Particles\""));
	}

	@Test
	void clicksOnEmptySlotOrInOtherInventoryDoNothingMore() throws Exception {
		start("join Steve particlesgui.use", "Steve /particle");
		// The empty slot 0 is still cancelled but prints nothing else. After click 11 closes the
		// menu, the next click lands in the player's own inventory and prints nothing at all.
		assertEquals("Steve's click was cancelled\n", act("Steve click 0"));
		act("Steve click 11");
		assertEquals("", act("Steve click 4"));
	}

	@Test
	void disabledMenuEntryIsNotPlaced() throws Exception {
		Files.createDirectories(config().getParent());
		// The file holds only this key. Every other value falls back to the bundled defaults
		// behind it.
		Files.write(config(), "particles-menu:\n  remove:\n    enabled: false\n".getBytes());
		String printed = start("join Steve particlesgui.use", "Steve /particle", "Steve look");
		assertEquals(6, count(printed, "  slot "));
		assertFalse(printed.contains("BARRIER"));
	}

	@Test
	void commandWithNoArgumentOpensMenuWithItsEntries() throws Exception {
		String printed = start("join Steve particlesgui.use", "Steve /particle", "Steve look");
		assertTrue(printed.contains("Steve opened \"Particles\""));
		assertEquals(7, count(printed, "  slot "));
		assertTrue(printed.contains("slot 10: INK_SACK:8 \"Smoke\" [Clouds of smoke around you]"));
		assertTrue(printed.contains("slot 22: BARRIER:0 \"Remove effect\" [Removes your effect]"));
	}

	@Test
	void choosingByCommandSendsEffectChanged() throws Exception {
		assertTrue(start("join Steve particlesgui.use", "Steve /particle water").contains("Steve: [Particles] Your effect is now Water."));
	}

	@Test
	void heartIsHeartsAndNewChoiceReplacesOld() throws Exception {
		String printed = start("join Steve particlesgui.use", "Steve /particle smoke", "Steve /particle heart", "tick 3");
		assertTrue(printed.contains("Your effect is now Hearts."));
		assertTrue(printed.contains("effect HEART"));
		// "SMOKE" also matches PARTICLE_SMOKE and SMALL_SMOKE, so no smoke effect of any kind may
		// play after the switch.
		assertFalse(printed.contains("SMOKE"));
	}

	@Test
	void removeClearsEffect() throws Exception {
		String printed = start("join Steve particlesgui.use", "Steve /particle portal", "Steve /particle remove", "tick 3");
		assertTrue(printed.contains("Steve: [Particles] Your particle effect was removed."));
		assertFalse(printed.contains("effect PORTAL"));
	}

	@Test
	void helpAndUnknownArgumentSendHelp() throws Exception {
		String printed = start("join Steve particlesgui.use", "Steve /particle help", "Steve /particle bogus");
		assertEquals(2, count(printed, "Steve: /particle reload - reload the config"));
	}

	@Test
	void reloadReadsEditedFileAndWritesMissingOne() throws Exception {
		start("join Steve particlesgui.use particlesgui.reload");
		editHelpOnDisk();
		String printed = act("Steve /particle reload", "Steve /particle help");
		assertTrue(printed.contains("Steve: [Particles] Config reloaded."));
		assertTrue(printed.contains("Steve: /particle - edited"));
		// After the file is deleted, a reload must write it again.
		Files.delete(config());
		act("Steve /particle reload");
		assertTrue(Files.exists(config()));
	}

	@Test
	void reloadWithoutPermissionSaysAndReloadsNothing() throws Exception {
		start("join Alex particlesgui.use");
		editHelpOnDisk();
		// Without particlesgui.reload the command prints nothing. The unchanged help that follows
		// shows the edited file was not read.
		assertEquals("", act("Alex /particle reload"));
		assertFalse(act("Alex /particle help").contains("edited"));
	}

	@Test
	void refusesWithoutPermissionAndFromConsole() throws Exception {
		// A line that starts with "/" and has no player name is run by the console.
		String printed = start("join Alex", "Alex /particle smoke", "/particle smoke");
		assertTrue(printed.contains("Alex: [Particles] You do not have permission to do that."));
		assertTrue(printed.contains("console: [Particles] You have to be a player to use this command!"));
		assertFalse(printed.contains("effect is now"));
	}

	@Test
	void chosenEffectPlaysEveryThreeTicks() throws Exception {
		assertFalse(start("join Steve particlesgui.use", "Steve /particle fire", "tick 2").contains("effect LAVA_POP"));
		// The first player to join stands at x 0 (their join order) and y 64. Nothing plays within
		// two ticks; the third tick plays all three effects, and the next three ticks play one
		// more round.
		assertEquals("effect LAVA_POP at 0.0, 64.0, 0.0 (20)\neffect LAVADRIP at 0.0, 64.0, 0.0 (15)\n"
				+ "effect FLAME at 0.0, 64.0, 0.0 (10)\n", act("tick 1"));
		assertEquals(3, count(act("tick 3"), "effect "));
	}
}
