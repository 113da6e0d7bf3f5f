package at.BelneTix.AdvancedFireworks;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;

/**
 * One entry of fireworks.yml as getCustomFirework reads it. A null type and Color.BLACK become
 * random when spawned.
 */
public class CustomFirework {

	public FireworkEffect.Type type;
	public boolean flicker;
	public boolean trail;
	public Color color;
	public Color fade;
	
	public CustomFirework(FireworkEffect.Type type, boolean flicker, boolean trail, Color color, Color fade) {
		this.type = type;
		this.flicker = flicker;
		this.trail = trail;
		this.color = color;
		this.fade = fade;
	}
	
}
