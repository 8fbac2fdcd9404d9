// Stand-in for the Spigot 1.8 server (stubs/): the particle effects of the 1.8 API that the plug-in's particles map to.
package org.bukkit;

public enum Effect {
	HEART, HAPPY_VILLAGER, VILLAGER_THUNDERCLOUD, NOTE, FLAME, LAVA_POP, CLOUD, COLOURED_DUST, SNOWBALL_BREAK,
	SNOW_SHOVEL, SLIME, WITCH_MAGIC, FLYING_GLYPH, WATERDRIP, LAVADRIP, PARTICLE_SMOKE, EXPLOSION_LARGE,
	FIREWORKS_SPARK, SPLASH, ITEM_BREAK, TILE_DUST
}
