/*
 * Tests the WorldMode plugin through the stub Server: each test gets a fresh temporary folder and
 * loads the plugin from plugin.yml with two worlds. The tests then fire player events or dispatch
 * commands and check the config file and the resulting game modes. Config edits are written
 * straight to disk between events, so the assertions expect the plugin to read the file when an
 * event arrives rather than only at startup. Messages sent to test players collect in got, where
 * the assertions read them.
 */
package com.lorsalia.Main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

	/**
	 * JUnit gives each test a new empty directory, so every test starts with no config file.
	 */
	@TempDir
	File folder;
	Server server;
	Main plugin;
	World world;
	World nether;
	/**
	 * Collects every message sent to players made by player() and to the lambda sender in the
	 * setmode test; only an explicit clear() empties it.
	 */
	List<String> got = new ArrayList<>();

	@BeforeEach
	void enable() throws Exception {
		// Worlds keep this order, so index 0 is world and index 1 is world_nether.
		server = new Server(folder, "world", "world_nether");
		// load() runs onEnable before returning, so each test starts with the plugin already
		// enabled.
		plugin = (Main) server.load();
		world = server.getWorlds().get(0);
		nether = server.getWorlds().get(1);
	}

	/**
	 * Parses the config as Java properties, so a file holding world=true compares equal to
	 * Map.of("world", "true").
	 */
	Properties config() throws IOException {
		Properties properties = new Properties();
		properties.load(new FileReader(plugin.config));
		return properties;
	}

	void write(String text) throws IOException {
		// Replaces the whole file, so any world not named in text loses its entry.
		Files.writeString(plugin.config.toPath(), text);
	}

	Player player(World in) {
		// Every test player has the same name; overriding sendMessage captures messages in got
		// instead of printing them.
		return new Player("alice", in) {
			@Override
			public void sendMessage(String message) {
				got.add(message);
			}
		};
	}

	GameMode join(World in) {
		Player player = player(in);
		// The game mode is read straight after the event, so the plugin must set it within this
		// call.
		server.getPluginManager().callEvent(new PlayerJoinEvent(player));
		return player.getGameMode();
	}

	@Test
	void enableCreatesConfigAndSeedsOnlyWorldsWithoutEntry() throws Exception {
		assertEquals(new File(folder, "plugins/WorldMode/config.txt"), plugin.config);
		// A fresh folder gets every world seeded with true.
		assertEquals(Map.of("world", "true", "world_nether", "true"), config());
		write("world_nether=false\n");
		// Re-enabling over the existing file must keep world_nether=false and only add the missing
		// world entry.
		enable();
		assertEquals(Map.of("world", "true", "world_nether", "false"), config());
	}

	@Test
	void joinSetsModeFromWorldFlag() throws Exception {
		// The capitalized False still gives creative, so the flag is expected to match without
		// regard to case.
		write("world=False\nworld_nether=true\n");
		assertEquals(GameMode.CREATIVE, join(world));
		assertEquals(GameMode.SURVIVAL, join(nether));
		// An unreadable value falls back to survival and is written back as true.
		write("world=maybe\n");
		assertEquals(GameMode.SURVIVAL, join(world));
		assertEquals("true", config().getProperty("world"));
	}

	@Test
	void teleportTakesDestinationFlag() throws Exception {
		// The player starts in world, but the expected creative mode matches the destination's
		// false flag.
		write("world_nether=false\n");
		Player player = player(world);
		server.getPluginManager().callEvent(new PlayerTeleportEvent(player, new Location(nether)));
		assertEquals(GameMode.CREATIVE, player.getGameMode());
	}

	@Test
	void moveAppliesFlagWrittenSinceLastEvent() throws Exception {
		Player player = player(world);
		// The flag is written after the player exists, so the plugin must read it when the event
		// arrives.
		write("world=false\n");
		server.getPluginManager().callEvent(new PlayerMoveEvent(player, new Location(world)));
		assertEquals(GameMode.CREATIVE, player.getGameMode());
		// Counts this process's open file descriptors through the Linux /proc directory; the count
		// must match after another read of the config, so reading it may leave no file open.
		int open = new File("/proc/self/fd").list().length;
		write("world=true\n");
		server.getPluginManager().callEvent(new PlayerMoveEvent(player, new Location(world)));
		assertEquals(GameMode.SURVIVAL, player.getGameMode());
		assertEquals(open, new File("/proc/self/fd").list().length);
	}

	@Test
	void setmodeStoresOnlyTrueOrFalseFromOpsAndOthersGetUsage() throws Exception {
		Player op = player(world);
		op.setOp(true);
		// The world name is given in capitals but is expected under the lowercase key.
		server.dispatchCommand(op, "setmode WORLD_NETHER false");
		assertEquals("false", config().getProperty("world_nether"));
		// A value other than true or false stores nothing and sends the two help lines.
		server.dispatchCommand(op, "setmode world maybe");
		assertEquals(List.of("You can set the world mode to true or false", "True = survival, False = creative"), got);
		got.clear();
		// A non-op player, a bare lambda sender that is not a Player, and an op with a missing
		// value each make onCommand return false, so Server.dispatchCommand sends the usage line
		// three times.
		server.dispatchCommand(player(world), "setmode world false");
		server.dispatchCommand(got::add, "setmode world false");
		server.dispatchCommand(op, "setmode world");
		assertEquals(Collections.nCopies(3, "/setmode <world> <true|false>"), got);
		assertEquals("true", config().getProperty("world"));
	}

	@Test
	void disableWritesTableHeldInMemory() throws Exception {
		// Changes only the in-memory table, so the file shows the value only if onDisable writes
		// it.
		plugin.cfg.setProperty("world", "false");
		plugin.onDisable();
		assertEquals("false", config().getProperty("world"));
	}
}
