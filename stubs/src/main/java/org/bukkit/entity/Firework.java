// Stand-in for the Spigot 1.8 server (stubs/): a firework rocket; it bursts with its meta's effects when its world next ticks.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {
	private FireworkMeta meta = new FireworkMeta();

	public Firework(Location location) {
		super(EntityType.FIREWORK, location);
	}

	public FireworkMeta getFireworkMeta() {
		return meta.clone();
	}

	public void setFireworkMeta(FireworkMeta meta) {
		this.meta = meta.clone();
	}

	@Override
	public void tick() {
		Bukkit.getServer().print("firework bursts at " + location + ": " + meta.getEffects());
		remove();
	}
}
