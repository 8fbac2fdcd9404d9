/*
 * Trails each player-shot arrow with coloured dust in one random colour, filtered by the player's
 * pEffects entry for color and the arrowtrails.color permission. The colour is picked once per
 * launch. A repeating task then redraws a REDSTONE particle in that colour at the arrow's location
 * until it is cancelled.
 */
package com.QuavaVan.ArrowTrails.Trails;

import com.QuavaVan.ArrowTrails.Main;
import com.QuavaVan.ArrowTrails.ParticleEffect;

import java.util.Random;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class ColorTrail implements Listener {
	public boolean enabled;
	public Main plugin;

	public ColorTrail(Main main) {
		main.getServer().getPluginManager().registerEvents(this, main);
		this.plugin = main;
	}
	
	@EventHandler
	public void onArrowThrow(ProjectileLaunchEvent event)
	{	
		// Is this projectile an arrow
		if(!(event.getEntity() instanceof Arrow)) return;
		
		final Projectile arrow = event.getEntity();
		
		// Is the projectile being cast by a player.
		if(!(arrow.getShooter() instanceof Player)) return;
		Player p = (Player) arrow.getShooter();
		
		// Each channel is drawn from 0 to 255 inclusive before the effect checks, so a colour is
		// picked even for launches that then return. For example, r=200, g=30, b=90 is reused on
		// every run for that arrow, and the next arrow draws a fresh triple.
		Random random = new Random();
		final int r = random.nextInt(256);
		final int g = random.nextInt(256);
		final int b = random.nextInt(256);
		
		// Check effect is enabled
		if(this.plugin.pEffects.get(p) != "color") return;
		if(!p.hasPermission("arrowtrails.color")) return;
		
		BukkitRunnable run = new BukkitRunnable() {													 
			public void run() {
				// If arrow is dead, end it
				if(arrow.isDead()) {
					cancel(); return;
				}
				
				// The colour is passed through OrdinaryColor; the two branches draw identically
				// and differ only in cancelling on landing.
				if(plugin.getConfig().getBoolean("ShowGroundParticles")) {
					ParticleEffect.REDSTONE.display(new ParticleEffect.OrdinaryColor(r,g,b), arrow.getLocation(), 1000);
				} else {
					if(arrow.isOnGround()) {
						cancel(); return;
					}
					ParticleEffect.REDSTONE.display(new ParticleEffect.OrdinaryColor(r,g,b), arrow.getLocation(), 1000);
				}
			}
		};
		run.runTaskTimer( arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
	}
}
