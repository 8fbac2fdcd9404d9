/*
 * Gives arrows from players with the coin pEffects entry and the arrowtrails.coin permission a
 * gold particle trail and a repeating chime. onArrowThrow starts two independent tasks per arrow
 * that share the captured arrow and player. One task draws gold-nugget and double-plant item
 * particles; the other plays NOTE_PLING at the arrow. Both tasks end when the arrow is dead, and
 * the particle task also ends on landing when ShowGroundParticles is off.
 */
package com.QuavaVan.ArrowTrails.Trails;

import com.QuavaVan.ArrowTrails.Main;
import com.QuavaVan.ArrowTrails.ParticleEffect;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Coin implements Listener {

	public boolean enabled;
	public Main plugin;

	public Coin(Main main) {
		main.getServer().getPluginManager().registerEvents(this, main);
		this.plugin = main;
	}
	
	@EventHandler
	public void onArrowThrow(ProjectileLaunchEvent event)
	{	
		// Is this projectile an arrow
		if(!(event.getEntity() instanceof Arrow)) return;
		
		final Arrow arrow = (Arrow) event.getEntity();
		
		// Is the projectile being cast by a player.
		if(!(arrow.getShooter() instanceof Player)) return;
		// Final because run2 captures it and rechecks the player's effect on every run.
		final Player p = (Player) arrow.getShooter();
		
		// Check effect is enabled
		if(this.plugin.pEffects.get(p) != "coin") return;
		if(!p.hasPermission("arrowtrails.coin")) return;
		
		BukkitRunnable run = new BukkitRunnable() {													 
			public void run() {
				// If arrow is dead, end it
				if(arrow.isDead()) {
					cancel(); return;
				}
				
				if(plugin.getConfig().getBoolean("ShowGroundParticles")) {
					ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.GOLD_NUGGET ,(byte) 0), 0.0F, 0.0F, 0.0F, 0.1F, 5, arrow.getLocation(), 1000);
					ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.DOUBLE_PLANT ,(byte) 0), 0.0F, 0.0F, 0.0F, 0.1F, 4, arrow.getLocation(), 1000);
				} else {
					if(arrow.isOnGround()) {
						cancel(); return;
					}
					ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.GOLD_NUGGET ,(byte) 0), 0.0F, 0.0F, 0.0F, 0.1F, 5, arrow.getLocation(), 1000);
					ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.DOUBLE_PLANT ,(byte) 0), 0.0F, 0.0F, 0.0F, 0.1F, 4, arrow.getLocation(), 1000);
				}
			}
		};
		run.runTaskTimer( arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
		
		BukkitRunnable run2 = new BukkitRunnable() {									
		      public void run() {
		    	  // Returns without cancelling, so after the player switches effect this task
		    	  // stays scheduled, silent, until the arrow is dead.
		    	  if(plugin.pEffects.get(p) != "coin") return;
		    	  if(arrow.isDead()) {
		    		  cancel(); return;
		    	  }
		    	// Sound settings are read on each run. EnableSound false silences the chime
		    	// without ending the task.
		    	if(!plugin.getConfig().getBoolean("EnableSound")) return;
		    	if(plugin.getConfig().getBoolean("SoundOnGround")) {
		    		arrow.getWorld().playSound(arrow.getLocation(), Sound.NOTE_PLING, 1.2f, 1.0f);
		    	} else {
		 	      	// Unlike the particle task, landing here only skips the sound and never
		 	      	// cancels. Volume 1.2 and pitch 1.0 are passed to playSound.
		 	      	if(arrow.isOnGround()) return;
		 	      	arrow.getWorld().playSound(arrow.getLocation(), Sound.NOTE_PLING, 1.2f, 1.0f);
		    	}  
		      }
		};
		run2.runTaskTimer( arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
	}
}
