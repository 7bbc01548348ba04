// Stand-in for the Bukkit API.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final File folder;
	private final List<World> worlds = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private JavaPlugin plugin;

	public Server(File folder, String... worldNames) {
		this.folder = folder;
		for (String name : worldNames) {
			worlds.add(new World(name));
		}
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public JavaPlugin load() throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.initialize(this, description, new File(folder, "plugins/" + description.getName()));
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Returns nothing here, while Bukkit's returns whether the command was found.
	 */
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		Command command = plugin.getDescription().getCommands().get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
	}

	private boolean act(String line) {
		String[] words = line.trim().split("\\s+");
		if (words.length > 1 && words[1].startsWith("/")) {
			CommandSender sender = words[0].equals("console") ? System.out::println : players.get(words[0]);
			if (sender != null) {
				dispatchCommand(sender, line.substring(line.indexOf('/') + 1));
			}
			return sender != null;
		}
		World world = words.length != 3 ? null : worlds.stream().filter(w -> w.getName().equals(words[2])).findFirst().orElse(null);
		Player player = words.length < 2 ? null : words[0].equals("join") ? new Player(words[1], world) : players.get(words[1]);
		if (player != null && words.length == 2 && words[0].equals("op")) {
			player.setOp(true);
			return true;
		}
		if (player == null || world == null) {
			return false;
		}
		switch (words[0]) {
		case "join" -> {
			players.put(words[1], player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		}
		case "teleport" -> pluginManager.callEvent(new PlayerTeleportEvent(player, new Location(world)));
		case "move" -> pluginManager.callEvent(new PlayerMoveEvent(player, new Location(world)));
		default -> {
			return false;
		}
		}
		player.setWorld(world);
		System.out.println(words[1] + " " + words[2] + " " + player.getGameMode());
		return true;
	}

	/**
	 * Not in Bukkit: runs the plugin against standard input, one action per line (join, teleport
	 * or move with player and world names, op with a player name, or a sender then a slash
	 * command), and disables it when input ends.
	 */
	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		Server server = new Server(new File("."), args);
		JavaPlugin plugin = server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (!server.act(line)) {
				System.out.println("Cannot read: " + line);
			}
		}
		plugin.onDisable();
	}
}
