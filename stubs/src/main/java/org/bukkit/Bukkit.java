// Stand-in for Bukkit: the static door to the stand-in Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Exact name only, unlike Bukkit, which also matches a name's prefix.
	 */
	public static Player getPlayer(String name) {
		return server.players.get(name.toLowerCase());
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}
}
