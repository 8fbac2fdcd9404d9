// Stand-in for the Spigot 1.8 server (stubs/): a player, with the permission nodes the server granted him; each join makes a new one.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.projectiles.ProjectileSource;

public class Player extends HumanEntity implements CommandSender, ProjectileSource {
	private final boolean op;
	private final Set<String> permissions;
	private final Spigot spigot = new Spigot();

	public Player(String name, Location location, boolean op, Set<String> permissions) {
		super(EntityType.PLAYER, location, name);
		this.op = op;
		this.permissions = permissions;
		// As on an offline-mode server, the same name always has the same UUID.
		uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("to " + getName() + ": " + message);
	}

	@Override
	public boolean hasPermission(String name) {
		return op || permissions.contains(name);
	}

	public Spigot spigot() {
		return spigot;
	}

	public class Spigot {
		public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius) {
			Bukkit.getServer().print(String.format(Locale.ROOT, "%s sees %s x%d id %d:%d speed %s offset %s,%s,%s at %s",
					getName(), effect, particleCount, id, data, speed, offsetX, offsetY, offsetZ, location));
		}
	}
}
