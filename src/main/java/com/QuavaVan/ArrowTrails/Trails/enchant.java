/*
 * Draws an enchantment-table particle trail behind arrows shot by players whose entry in the
 * plugin's pEffects map is "enchanted" and who hold the matching permission. The constructor
 * registers the listener with the server. On each launch the handler filters arrows and player
 * shooters, then starts a repeating task that emits particles at the arrow's location until the
 * arrow dies or, with ground particles off, until it lands.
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

public class enchant implements Listener {
	public boolean enabled;
	public Main plugin;
	public enchant(Main m){
		m.getServer().getPluginManager().registerEvents(this, m);
		plugin=m;
	}
	
	@EventHandler
	public void onArrowThrow(ProjectileLaunchEvent event) {
		if(event.getEntity() instanceof Arrow) {
			final Projectile arrow = event.getEntity();
			
		
		if (arrow.getShooter() instanceof Player) {
			Player p = (Player) arrow.getShooter();
			// Calling equals on the literal gives false rather than an exception when the player
			// has no entry in pEffects.
			if ("enchanted".equals(plugin.pEffects.get(p)) && p.hasPermission("arrowtrails.enchanted")){		
				new BukkitRunnable() {
					@Override
					public void run(){
						if(!arrow.isDead()){
							if(plugin.getConfig().getBoolean("ShowGroundParticles")){
								ParticleEffect.ENCHANTMENT_TABLE
				                .display(.25f, .25f, .25f, .01f, 5, arrow.getLocation(), 1000);
								
								
							}else{
								if(!arrow.isOnGround()){
									ParticleEffect.ENCHANTMENT_TABLE
					                .display(.25f, .25f, .25f, .01f, 5, arrow.getLocation(), 1000);
								}else{
									cancel();
								}
							}
							
						}else{
							// A dead arrow must cancel the task; otherwise the timer would keep
							// running with no arrow to follow.
							cancel();
						}
					}
				}.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"),0,0);
				
			}
		}
	}
}
}
