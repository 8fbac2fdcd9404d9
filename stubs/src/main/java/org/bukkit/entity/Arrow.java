// Stand-in for the Spigot 1.8 server (stubs/): an arrow that flies one block a tick for its flight time, then lands (ProjectileHitEvent) and stays until removed.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.projectiles.ProjectileSource;

public class Arrow extends Projectile {
	private int flightTicks;

	public Arrow(Location location, ProjectileSource shooter, int flightTicks) {
		super(EntityType.ARROW, location, shooter);
		this.flightTicks = flightTicks;
	}

	@Override
	public boolean isOnGround() {
		return flightTicks <= 0;
	}

	@Override
	public void tick() {
		if (!isOnGround()) {
			location.add(0, 0, 1);
			if (--flightTicks == 0) {
				Bukkit.getServer().getPluginManager().callEvent(new ProjectileHitEvent(this));
			}
		}
	}
}
