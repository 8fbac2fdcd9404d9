/*
 * Builds a fixed red BALL firework effect, the same on every call.
 */
package com.QuavaVan.ArrowTrails.Trails;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;

public class Fireworks {

	public static FireworkEffect getRandomEffect() {
		return FireworkEffect.builder().with(FireworkEffect.Type.BALL).withColor(Color.RED).build();
	}

}
