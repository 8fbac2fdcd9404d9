// Stand-in for the Spigot 1.8 server (stubs/): an entity in a world; it joins its world's entity list when made.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;

public class Entity {
	private final EntityType type;
	protected Location location;
	protected UUID uniqueId = UUID.randomUUID();
	private boolean dead;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location.clone();
		getWorld().getEntities().add(this);
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public boolean isOnGround() {
		return false;
	}

	public boolean isDead() {
		return dead;
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public void remove() {
		dead = true;
		getWorld().getEntities().remove(this);
	}

	/** One server tick of this entity (the stand-in's world calls it). */
	public void tick() {
	}
}
