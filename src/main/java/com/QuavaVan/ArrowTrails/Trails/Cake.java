/*
 * Draws a cake item-particle trail behind arrows shot by players, filtered by the player's
 * pEffects entry for cake and by the arrowtrails.cake permission. The launch handler rejects other
 * launches, then starts one repeating task per arrow. That task emits particles at the arrow's
 * current location until the arrow is dead or, when ShowGroundParticles is off, until it lands.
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

public class Cake implements Listener {

	public boolean enabled;
	public Main plugin;

	/**
	 * Registering here means constructing the class is enough to activate the trail; the plugin
	 * reference is kept for config and pEffects reads.
	 */
	public Cake(Main main) {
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
		if(this.plugin.pEffects.get(p) != "cake") return;
		if(!p.hasPermission("arrowtrails.cake")) return;
		
		// The task captures the final arrow reference and reads ShowGroundParticles on every run,
		// so a config change also affects arrows already in flight.
		BukkitRunnable run = new BukkitRunnable() {													 
			public void run() {
				// If arrow is dead, end it
				if(arrow.isDead()) {
					cancel(); return;
				}
				
				if(plugin.getConfig().getBoolean("ShowGroundParticles")) {
					ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.CAKE ,(byte) 0), 0.0F, 0.0F, 0.0F, 0.1F, 10, arrow.getLocation(), 1000);
				} else {
					if(arrow.isOnGround()) {
						cancel(); return;
					}
					ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.CAKE ,(byte) 0), 0.0F, 0.0F, 0.0F, 0.1F, 10, arrow.getLocation(), 1000);
				}
			}
		};
		
		run.runTaskTimer( arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
	}
}
