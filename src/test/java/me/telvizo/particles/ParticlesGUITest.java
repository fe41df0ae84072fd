package me.telvizo.particles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test loads the plugin through the stand-in server, as the host does, and acts as a player or the console would
class ParticlesGUITest {

	@TempDir
	File folder;

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	// Loads and enables the plugin in a fresh folder, then takes the actions; returns all that was printed
	private String start(String... actions) throws Exception {
		server = new Server(new PrintStream(out, true));
		server.load(folder);
		return act(actions);
	}

	// Takes the actions; returns what they printed
	private String act(String... actions) {
		for (String action : actions) {
			server.act(action);
		}
		String printed = out.toString();
		out.reset();
		return printed;
	}

	private static int count(String printed, String part) {
		return printed.split(part, -1).length - 1;
	}

	@Test
	void commandWithNoArgumentOpensMenuWithItsEntries() throws Exception {
		String printed = start("join Steve particlesgui.use", "Steve /particle", "Steve look");
		assertTrue(printed.contains("Steve opened \"Particles\""));
		assertEquals(7, count(printed, "  slot "));
		assertTrue(printed.contains("slot 10: INK_SACK:8 \"Smoke\" [Clouds of smoke around you]"));
		assertTrue(printed.contains("slot 22: BARRIER:0 \"Remove effect\" [Removes your effect]"));
	}
}
