/*
 * Draws dead-bush and sand item particles behind player-shot arrows, filtered by the player's
 * pEffects entry for deadbush and the arrowtrails.deadbush permission. The launch handler filters
 * the event and schedules one repeating task per arrow. That task redraws both bursts at the
 * arrow's current location until the arrow is dead, or until it lands when ShowGroundParticles is
 * off.
 */
package com.QuavaVan.ArrowTrails.Trails;

import com.QuavaVan.ArrowTrails.Main;
import com.QuavaVan.ArrowTrails.ParticleEffect;

import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Deadbush implements Listener {

	public boolean enabled;
	public Main plugin;

	public Deadbush(Main main) {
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
		
		// Check effect is enabled
		if(this.plugin.pEffects.get(p) != "deadbush") return;
		if(!p.hasPermission("arrowtrails.deadbush")) return;
		
		BukkitRunnable run = new BukkitRunnable() {													 
			public void run() {
				// If arrow is dead, end it
				if(arrow.isDead()) {
					cancel(); return;
				}
				
				// Each run emits a dead-bush burst and a sand burst that share the same argument
				// pattern, differing only in material and in the fifth argument (5 versus 2).
				if(plugin.getConfig().getBoolean("ShowGroundParticles")) {
					ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.DEAD_BUSH ,(byte) 0), 0.0F, 0.0F, 0.0F, 0.1F, 5, arrow.getLocation(), 1000);
					ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.SAND ,(byte) 0), 0.0F, 0.0F, 0.0F, 0.1F, 2, arrow.getLocation(), 1000);
				} else {
					// This ground check exists only in the else branch, so with
					// ShowGroundParticles true a stuck arrow keeps emitting until it is dead.
					if(arrow.isOnGround()) {
						cancel(); return;
					}
					ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.DEAD_BUSH ,(byte) 0), 0.0F, 0.0F, 0.0F, 0.1F, 5, arrow.getLocation(), 1000);
					ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.SAND ,(byte) 0), 0.0F, 0.0F, 0.0F, 0.1F, 2, arrow.getLocation(), 1000);
				}
			}
		};
		
		// Starts immediately with period 0 and relies on the cancel() calls to stop.
		run.runTaskTimer( arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
	}
}
