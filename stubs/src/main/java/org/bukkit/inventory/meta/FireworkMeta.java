// Stand-in for the Bukkit API, written from the plug-in's calls: the effects of a firework.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta {

	public final List<FireworkEffect> effects;

	public FireworkMeta(List<FireworkEffect> effects) {
		this.effects = new ArrayList<>(effects);
	}

	public void addEffect(FireworkEffect effect) {
		effects.add(effect);
	}

}
