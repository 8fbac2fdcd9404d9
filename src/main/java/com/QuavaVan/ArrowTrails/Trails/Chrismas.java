/*
 * Emits a mix of snow and dye-item particles behind arrows shot by players, filtered by their
 * pEffects entry for christmas and the arrowtrails.christmas permission. onArrowThrow rejects
 * non-arrows, shooters that are not players, and players without the effect or permission, then
 * schedules one repeating task per arrow. Each run draws five bursts at the arrow's current
 * location. The task stops when the arrow dies, or on landing if ShowGroundParticles is false.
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

public class Chrismas implements Listener {
	public boolean enabled;
	public Main plugin;

	/**
	 * Registering in the constructor makes the listener live as soon as it is built; the stored
	 * plugin supplies config and pEffects lookups.
	 */
	public Chrismas(Main main) {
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
		if(this.plugin.pEffects.get(p) != "christmas") return;
		if(!p.hasPermission("arrowtrails.christmas")) return;
		
		BukkitRunnable run = new BukkitRunnable() {													 
			public void run() {
				// If arrow is dead, end it
				if(arrow.isDead()) {
					cancel(); return;
				}
				
				// With ShowGroundParticles true, a grounded arrow keeps emitting until the arrow
				// entity is dead; with false, the else branch cancels on landing instead.
				if(plugin.getConfig().getBoolean("ShowGroundParticles")) {
					ParticleEffect.SNOW_SHOVEL.display(0.0F, 0.0F, 0.0F, 0.1F, 5, arrow.getLocation(), 1000);
					ParticleEffect.SNOWBALL.display(0.0F, 0.0F, 0.0F, 0.1F, 5, arrow.getLocation(), 1000);
					// The three INK_SACK bursts differ only in the data byte given to ItemData (2,
					// 1 and 15); everything else matches.
					ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.INK_SACK ,(byte) 2), 0.0F, 0.0F, 0.0F, 0.1F, 5, arrow.getLocation(), 1000);
					ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.INK_SACK ,(byte) 1), 0.0F, 0.0F, 0.0F, 0.1F, 5, arrow.getLocation(), 1000);
					ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.INK_SACK ,(byte) 15), 0.0F, 0.0F, 0.0F, 0.1F, 5, arrow.getLocation(), 1000);
				} else {
					if(arrow.isOnGround()) {
						cancel(); return;
					}
					ParticleEffect.SNOW_SHOVEL.display(0.0F, 0.0F, 0.0F, 0.1F, 5, arrow.getLocation(), 1000);
					ParticleEffect.SNOWBALL.display(0.0F, 0.0F, 0.0F, 0.1F, 5, arrow.getLocation(), 1000);
					ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.INK_SACK ,(byte) 2), 0.0F, 0.0F, 0.0F, 0.1F, 5, arrow.getLocation(), 1000);
					ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.INK_SACK ,(byte) 1), 0.0F, 0.0F, 0.0F, 0.1F, 5, arrow.getLocation(), 1000);
					ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.INK_SACK ,(byte) 15), 0.0F, 0.0F, 0.0F, 0.1F, 5, arrow.getLocation(), 1000);
				}
			}
		};
		
		// Delay and period are both 0. The task only stops through one of the cancel() calls
		// above, so every exit path must keep one of them.
		run.runTaskTimer( arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
	}
}
