// Stand-in for the Bukkit API, written from the plug-in's calls: the effect of a firework, made
// with builder().
package org.bukkit;

public class FireworkEffect {

	public enum Type {
		BALL, BALL_LARGE, BURST, CREEPER, STAR
	}

	private Type type;
	private boolean flicker, trail;
	private Color color, fade;

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {

		private final FireworkEffect effect = new FireworkEffect();

		public Builder flicker(boolean flicker) {
			effect.flicker = flicker;
			return this;
		}

		public Builder with(Type type) {
			effect.type = type;
			return this;
		}

		public Builder trail(boolean trail) {
			effect.trail = trail;
			return this;
		}

		public Builder withColor(Color color) {
			effect.color = color;
			return this;
		}

		public Builder withFade(Color fade) {
			effect.fade = fade;
			return this;
		}

		/**
		 * Returns the builder's own effect, which later calls still change; Bukkit's builds a new
		 * one.
		 */
		public FireworkEffect build() {
			return effect;
		}

	}

	@Override
	public String toString() {
		return type + " flicker=" + flicker + " trail=" + trail + " color=" + color + " fade=" + fade;
	}

}
