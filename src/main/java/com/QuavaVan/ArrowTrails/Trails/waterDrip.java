/*
 * Adds a water-drip trail to arrows shot by players whose pEffects entry is "waterdrip" and who
 * hold the waterdrip permission. The launch handler checks the projectile type, shooter and
 * choice, then schedules a repeating task. That task shows one particle per run at the arrow's
 * current location and cancels itself on death or landing.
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

public class waterDrip implements Listener {
	public boolean enabled;
	public Main plugin;
	public waterDrip(Main m){
		m.getServer().getPluginManager().registerEvents(this, m);
		plugin=m;
	}
	
	@EventHandler
	public void onArrowThrow(ProjectileLaunchEvent event) {
		if(event.getEntity() instanceof Arrow) {
			final Projectile arrow = event.getEntity();
			
		
		// Arrows from shooters that are not players, such as mobs or dispensers, get no trail.
		if (arrow.getShooter() instanceof Player) {
			Player p = (Player) arrow.getShooter();
			if ("waterdrip".equals(plugin.pEffects.get(p)) && p.hasPermission("arrowtrails.waterdrip")){		
				new BukkitRunnable() {
					@Override
					public void run(){
						// The dead check runs first, so the ground setting only decides what
						// happens to a live arrow.
						if(!arrow.isDead()){
							if(plugin.getConfig().getBoolean("ShowGroundParticles")){
								ParticleEffect.DRIP_WATER.display(.0f, .0f, .0f, 1, 1, arrow.getLocation(), 1000);
								
							}else{
								if(!arrow.isOnGround()){
									ParticleEffect.DRIP_WATER.display(.0f, .0f, .0f, 1, 1, arrow.getLocation(), 1000);
								}else{
									cancel();
								}
							}
							
						}else{
							cancel();
						}
					}
				}.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"),0,0);
				
			}
		}
	}
}
}
