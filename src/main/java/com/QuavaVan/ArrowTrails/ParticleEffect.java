package com.QuavaVan.ArrowTrails;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * The particles the trails draw. Each is shown through the 1.8 API as its org.bukkit.Effect, to
 * every player in the center's world within range of it.
 */
public enum ParticleEffect {
	HEART(Effect.HEART),
	VILLAGER_HAPPY(Effect.HAPPY_VILLAGER),
	VILLAGER_ANGRY(Effect.VILLAGER_THUNDERCLOUD),
	NOTE(Effect.NOTE),
	FLAME(Effect.FLAME),
	LAVA(Effect.LAVA_POP),
	CLOUD(Effect.CLOUD),
	REDSTONE(Effect.COLOURED_DUST),
	SNOWBALL(Effect.SNOWBALL_BREAK),
	SNOW_SHOVEL(Effect.SNOW_SHOVEL),
	SLIME(Effect.SLIME),
	SPELL_WITCH(Effect.WITCH_MAGIC),
	ENCHANTMENT_TABLE(Effect.FLYING_GLYPH),
	DRIP_WATER(Effect.WATERDRIP),
	DRIP_LAVA(Effect.LAVADRIP),
	SMOKE_NORMAL(Effect.PARTICLE_SMOKE),
	EXPLOSION_LARGE(Effect.EXPLOSION_LARGE),
	FIREWORKS_SPARK(Effect.FIREWORKS_SPARK),
	// The 1.8 API has no wake effect; the water splash is the nearest.
	WATER_WAKE(Effect.SPLASH),
	ITEM_CRACK(Effect.ITEM_BREAK),
	BLOCK_DUST(Effect.TILE_DUST);

	private final Effect effect;

	ParticleEffect(Effect effect) {
		this.effect = effect;
	}

	public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
		show(0, 0, offsetX, offsetY, offsetZ, speed, amount, center, range);
	}

	/** For ITEM_CRACK and BLOCK_DUST: the item or block the particles show. */
	public void display(ParticleData data, float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
		show(data.id, data.data, offsetX, offsetY, offsetZ, speed, amount, center, range);
	}

	/** For REDSTONE: one particle whose colour the client reads from the offsets when the speed is 1. */
	public void display(ParticleColor color, Location center, double range) {
		show(0, 0, color.getValueX(), color.getValueY(), color.getValueZ(), 1, 0, center, range);
	}

	private void show(int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
		for (Player player : center.getWorld().getPlayers()) {
			if (player.getLocation().distanceSquared(center) <= range * range) {
				player.spigot().playEffect(center, effect, id, data, offsetX, offsetY, offsetZ, speed, amount, (int) range);
			}
		}
	}

	public static abstract class ParticleData {
		private final int id;
		private final byte data;

		@SuppressWarnings("deprecation")
		ParticleData(Material material, byte data) {
			this.id = material.getId();
			this.data = data;
		}
	}

	public static final class ItemData extends ParticleData {
		public ItemData(Material material, byte data) {
			super(material, data);
		}
	}

	public static final class BlockData extends ParticleData {
		public BlockData(Material material, byte data) {
			super(material, data);
		}
	}

	public static abstract class ParticleColor {
		public abstract float getValueX();

		public abstract float getValueY();

		public abstract float getValueZ();
	}

	public static final class OrdinaryColor extends ParticleColor {
		private final int red, green, blue;

		public OrdinaryColor(int red, int green, int blue) {
			this.red = red;
			this.green = green;
			this.blue = blue;
		}

		/** The client draws a red of 0 as full red, so 0 is sent as the smallest value above it. */
		@Override
		public float getValueX() {
			return red == 0 ? Float.MIN_NORMAL : red / 255F;
		}

		@Override
		public float getValueY() {
			return green / 255F;
		}

		@Override
		public float getValueZ() {
			return blue / 255F;
		}
	}
}
