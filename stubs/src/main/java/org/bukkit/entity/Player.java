// Stand-in for the Bukkit API, written from the plug-in's calls: an online player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private final Location location;

	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}

	// A copy: the caller may move the one it gets.
	public Location getLocation() {
		return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
	}

}
