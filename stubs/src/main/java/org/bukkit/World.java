// Stand-in for the Spigot 1.8 server (stubs/): a world with its entities, players among them.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;

public class World {
	private final String name;
	private final List<Entity> entities = new ArrayList<Entity>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The live list: an entity adds itself when it is made and leaves it when it is removed. */
	public List<Entity> getEntities() {
		return entities;
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<Player>();
		for (Entity entity : entities) {
			if (entity instanceof Player) {
				players.add((Player) entity);
			}
		}
		return players;
	}

	/** Players within 16 blocks, or 16 times the volume above 1, hear it. */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		double range = 16 * Math.max(1, volume);
		for (Player player : getPlayers()) {
			if (player.getLocation().distanceSquared(location) <= range * range) {
				Bukkit.getServer().print(player.getName() + " hears " + sound + " volume " + volume + " pitch " + pitch + " at " + location);
			}
		}
	}

	public Entity spawnEntity(Location location, EntityType type) {
		return type == EntityType.FIREWORK ? new Firework(location) : new Entity(type, location);
	}
}
