// Stand-in for the Bukkit API.
package org.bukkit.event;

public abstract class Event {

	public enum Type {
		PLAYER_JOIN, PLAYER_TELEPORT, PLAYER_MOVE
	}

	/**
	 * Bukkit defines more priorities than Normal.
	 */
	public enum Priority {
		Normal
	}

	private final Type type;

	protected Event(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}
