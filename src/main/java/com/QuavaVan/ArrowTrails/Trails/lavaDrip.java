/*
 * Emits a lava-drip particle at an arrow's location every run of a repeating task, for arrows shot
 * by players whose pEffects entry is "lava" and who hold the lava permission. Registration in the
 * constructor hooks the launch handler. The handler starts one task per qualifying arrow, and that
 * task cancels itself.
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

public class lavaDrip implements Listener {
	public boolean enabled;
	public Main plugin;
	public lavaDrip(Main m){
		m.getServer().getPluginManager().registerEvents(this, m);
		plugin=m;
	}
	
	@EventHandler
	public void onArrowThrow(ProjectileLaunchEvent event) {
		if(event.getEntity() instanceof Arrow) {
			final Projectile arrow = event.getEntity();
			
		
		if (arrow.getShooter() instanceof Player) {
			Player p = (Player) arrow.getShooter();
			if ("lava".equals(plugin.pEffects.get(p)) && p.hasPermission("arrowtrails.lava")){		
				new BukkitRunnable() {
					@Override
					public void run(){
						if(!arrow.isDead()){
							// With ShowGroundParticles true, an arrow stuck in a block keeps
							// dripping until it is removed. With it false, the task stops as soon
							// as the arrow lands.
							if(plugin.getConfig().getBoolean("ShowGroundParticles")){
								ParticleEffect.DRIP_LAVA
					                .display(.0f, .0f, .0f, .1f, 1, arrow.getLocation(), 1000);
								
							}else{
								if(!arrow.isOnGround()){
									ParticleEffect.DRIP_LAVA
						                .display(.0f, .0f, .0f, .1f, 1, arrow.getLocation(), 1000);
								}else{
									cancel();
								}
							}
							
						}else{
							// Cancelling here is the only exit when ground particles are shown, so
							// a despawned or picked-up arrow ends the trail.
							cancel();
						}
					}
				}.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"),0,0);
				
			}
		}
	}
}
}
