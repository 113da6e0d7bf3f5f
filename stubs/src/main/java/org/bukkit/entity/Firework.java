// Stand-in for the Bukkit API, written from the plug-in's calls: a launched firework. Its effects
// are those of the meta last written back with setFireworkMeta.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework {

	private final Location location;
	private FireworkMeta meta = new FireworkMeta(List.of());

	public Firework(Location location) {
		this.location = location;
	}

	public FireworkMeta getFireworkMeta() {
		return new FireworkMeta(meta.effects);
	}

	public void setFireworkMeta(FireworkMeta meta) {
		this.meta = new FireworkMeta(meta.effects);
	}

	@Override
	public String toString() {
		return "at " + location + " " + meta.effects;
	}

}
