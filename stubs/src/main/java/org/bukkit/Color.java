// Stand-in for the Spigot 1.8 server (stubs/): an RGB colour.
package org.bukkit;

public final class Color {
	public static final Color RED = fromRGB(255, 0, 0);
	private final int red, green, blue;

	private Color(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public static Color fromRGB(int red, int green, int blue) {
		if ((red | green | blue) < 0 || red > 255 || green > 255 || blue > 255) {
			throw new IllegalArgumentException("Colour parts must lie in 0 to 255: " + red + "," + green + "," + blue);
		}
		return new Color(red, green, blue);
	}

	@Override
	public String toString() {
		// Gives decimal red,green,blue, where Bukkit's Color prints a hex form.
		return red + "," + green + "," + blue;
	}
}
