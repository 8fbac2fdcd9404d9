/*
 * Draws a diamond item-particle trail with firework sparks behind player-shot arrows, filtered by
 * the player's pEffects entry for diamond and the arrowtrails.diamond permission. onArrowThrow
 * rejects other launches and schedules one repeating task per arrow. That task emits both particle
 * types at the arrow's location until the arrow is dead, or on landing when ShowGroundParticles is
 * false.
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

public class Diamond implements Listener{
	public boolean enabled;
	public Main plugin;

	public Diamond(Main main) {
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
		if(this.plugin.pEffects.get(p) != "diamond") return;
		if(!p.hasPermission("arrowtrails.diamond")) return;
		
		BukkitRunnable run = new BukkitRunnable() {													 
			public void run() {
				// If arrow is dead, end it
				if(arrow.isDead()) {
					cancel(); return;
				}
				
				// A diamond item-crack burst is paired with a firework spark. The spark call
				// passes 1 where the item call passes 5, and the two branches below repeat the
				// same pair.
				if(plugin.getConfig().getBoolean("ShowGroundParticles")) {
					ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.DIAMOND ,(byte) 0), 0.0F, 0.0F, 0.0F, 0.1F, 5, arrow.getLocation(), 1000);
					ParticleEffect.FIREWORKS_SPARK.display(0.0F, 0.0F, 0.0F, 0.1F, 1, arrow.getLocation(), 1000);
				} else {
					// Checked before drawing, so a landed arrow ends the task without a final
					// burst.
					if(arrow.isOnGround()) {
						cancel(); return;
					}
					ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.DIAMOND ,(byte) 0), 0.0F, 0.0F, 0.0F, 0.1F, 5, arrow.getLocation(), 1000);
					ParticleEffect.FIREWORKS_SPARK.display(0.0F, 0.0F, 0.0F, 0.1F, 1, arrow.getLocation(), 1000);
				}
			}
		};
		// Scheduled without delay under the plugin registered as ArrowTrails. Only the cancel()
		// calls above stop it, so each arrow's task lives at most as long as the arrow.
		run.runTaskTimer( arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);	
	}
}
