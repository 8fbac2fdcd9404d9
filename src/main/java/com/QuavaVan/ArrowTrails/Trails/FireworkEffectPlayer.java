package com.QuavaVan.ArrowTrails.Trails;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * Sets a firework effect off at a location: a firework is spawned there whose meta carries the
 * effect.
 */
public class FireworkEffectPlayer {

	public FireworkEffectPlayer(FireworkEffect effect, Location location) {
		org.bukkit.entity.Firework firework = (org.bukkit.entity.Firework) location.getWorld().spawnEntity(location, EntityType.FIREWORK);
		FireworkMeta meta = firework.getFireworkMeta();
		meta.addEffect(effect);
		firework.setFireworkMeta(meta);
	}
}
