// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerMoveEvent {

	/**
	 * Unlike Bukkit, this takes no from location.
	 */
	public PlayerTeleportEvent(Player player, Location to) {
		super(Type.PLAYER_TELEPORT, player, to);
	}
}
