// Stand-in for the Spigot 1.8 server (stubs/): a point in a world.
package org.bukkit;

import java.util.Locale;

public class Location implements Cloneable {
	private final World world;
	private double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public double distanceSquared(Location o) {
		// The worlds are ignored here, where Bukkit's Location throws when the two points lie in
		// different worlds.
		return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
	}

	@Override
	public Location clone() {
		return new Location(world, x, y, z);
	}

	@Override
	public String toString() {
		return String.format(Locale.ROOT, "%s(%.1f, %.1f, %.1f)", world.getName(), x, y, z);
	}
}
