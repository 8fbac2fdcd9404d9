// Stand-in for the Spigot 1.8 server (stubs/): a firework's burst.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
	public enum Type {
		BALL, BALL_LARGE, STAR, BURST, CREEPER
	}

	private final boolean flicker, trail;
	private final Type type;
	private final List<Color> colors, fadeColors;

	private FireworkEffect(Builder b) {
		flicker = b.flicker;
		trail = b.trail;
		type = b.type;
		// The effect keeps the builder's own lists, so colours added to the builder afterwards
		// show up in it too, where Bukkit copies them into immutable lists.
		colors = b.colors;
		fadeColors = b.fadeColors;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return type + " colours " + colors + " fade " + fadeColors + " flicker " + flicker + " trail " + trail;
	}

	public static final class Builder {
		private boolean flicker, trail;
		private Type type = Type.BALL;
		private final List<Color> colors = new ArrayList<Color>(), fadeColors = new ArrayList<Color>();

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public Builder flicker(boolean flicker) {
			this.flicker = flicker;
			return this;
		}

		public Builder trail(boolean trail) {
			this.trail = trail;
			return this;
		}

		public Builder withColor(Color color) {
			colors.add(color);
			return this;
		}

		public Builder withFade(Color color) {
			fadeColors.add(color);
			return this;
		}

		public FireworkEffect build() {
			if (colors.isEmpty()) {
				throw new IllegalStateException("Must have at least one color");
			}
			return new FireworkEffect(this);
		}
	}
}
