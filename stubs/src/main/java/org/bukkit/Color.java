// Stand-in for the Bukkit API, written from the plug-in's calls: an RGB colour. The named colours
// are single shared objects.
package org.bukkit;

public class Color {

	public static final Color AQUA = new Color(0x00FFFF), BLACK = new Color(0x000000), BLUE = new Color(0x0000FF),
			FUCHSIA = new Color(0xFF00FF), GRAY = new Color(0x808080), GREEN = new Color(0x008000),
			LIME = new Color(0x00FF00), MAROON = new Color(0x800000), NAVY = new Color(0x000080),
			OLIVE = new Color(0x808000), ORANGE = new Color(0xFFA500), PURPLE = new Color(0x800080),
			RED = new Color(0xFF0000), SILVER = new Color(0xC0C0C0), TEAL = new Color(0x008080),
			YELLOW = new Color(0xFFFF00);

	/**
	 * Without equals, same-RGB colours differ unless one object; Bukkit's Color compares RGB
	 * values.
	 */
	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb;
	}

	public static Color fromRGB(int red, int green, int blue) {
		for (int part : new int[] { red, green, blue }) {
			if (part < 0 || part > 255) {
				throw new IllegalArgumentException("A colour part must be in 0..255, not " + part);
			}
		}
		return new Color(red << 16 | green << 8 | blue);
	}

	@Override
	public String toString() {
		return "Color(" + (rgb >> 16) + "," + (rgb >> 8 & 255) + "," + (rgb & 255) + ")";
	}

}
