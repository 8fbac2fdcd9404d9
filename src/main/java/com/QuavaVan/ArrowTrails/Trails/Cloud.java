/*
 * Leaves cloud particles behind each arrow a player shoots, filtered by the player's pEffects
 * entry for cloud and the arrowtrails.cloud permission. The launch handler does the filtering,
 * then a per-arrow repeating task redraws the cloud at the arrow's location until it is cancelled.
 */
package com.QuavaVan.ArrowTrails.Trails;

import com.QuavaVan.ArrowTrails.Main;
import com.QuavaVan.ArrowTrails.ParticleEffect;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Cloud implements Listener {

	public boolean enabled;
	public Main plugin;

	public Cloud(Main main) {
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
		if(this.plugin.pEffects.get(p) != "cloud") return;
		if(!p.hasPermission("arrowtrails.cloud")) return;
		
		BukkitRunnable run = new BukkitRunnable() {													 
			public void run() {
				// If arrow is dead, end it
				if(arrow.isDead()) {
					cancel(); return;
				}
				
				// Both branches draw the same cloud. They differ only in whether landing ends the
				// task, which the else branch does by cancelling once isOnGround is true.
				if(plugin.getConfig().getBoolean("ShowGroundParticles")) {
					ParticleEffect.CLOUD.display(0.0F, 0.0F, 0.0F, 0.1F, 3, arrow.getLocation(), 1000);
				} else {
					if(arrow.isOnGround()) {
						cancel(); return;
					}
					ParticleEffect.CLOUD.display(0.0F, 0.0F, 0.0F, 0.1F, 3, arrow.getLocation(), 1000);
				}
			}
		};
		
		// Starts with no delay, so the first puff appears right at launch.
		run.runTaskTimer( arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
	}
}
