// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class PluginManager {

	private final Map<Event.Type, List<Listener>> listeners = new EnumMap<>(Event.Type.class);

	/**
	 * Ignores priority and plugin: listeners run in registration order, whereas Bukkit orders them
	 * by priority.
	 */
	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin) {
		listeners.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
	}

	public void callEvent(Event event) {
		for (Listener listener : listeners.getOrDefault(event.getType(), List.of())) {
			PlayerListener player = (PlayerListener) listener;
			switch (event.getType()) {
			case PLAYER_JOIN -> player.onPlayerJoin((PlayerJoinEvent) event);
			case PLAYER_TELEPORT -> player.onPlayerTeleport((PlayerTeleportEvent) event);
			case PLAYER_MOVE -> player.onPlayerMove((PlayerMoveEvent) event);
			}
		}
	}
}
