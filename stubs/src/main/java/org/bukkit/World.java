// Stand-in for the Bukkit API, written from the plug-in's calls: the one world. The server prints
// each firework launched in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Firework;

public class World {

	final List<Firework> launched = new ArrayList<>();

	public <T> T spawn(Location location, Class<T> type) {
		Firework firework = new Firework(location);
		launched.add(firework);
		return type.cast(firework);
	}

}
