/*
 * Draws a smoking-coal trail behind player-shot arrows, filtered by the player's pEffects entry
 * for coal and the arrowtrails.coal permission. onArrowThrow performs the checks and then
 * schedules one repeating task per arrow. That task emits a coal item-crack burst and normal smoke
 * at the arrow's location until the arrow is dead, or until it lands when ShowGroundParticles is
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

public class Coal implements Listener {
	
	public boolean enabled;
	public Main plugin;

	public Coal(Main main) {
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
		if(this.plugin.pEffects.get(p) != "coal") return;
		if(!p.hasPermission("arrowtrails.coal")) return;
		
		BukkitRunnable run = new BukkitRunnable() {													 
			public void run() {
				// If arrow is dead, end it
				if(arrow.isDead()) {
					cancel(); return;
				}
				
				// The config value is read on every run, not at launch. When it is true, a
				// grounded arrow keeps smoking until isDead reports true.
				if(plugin.getConfig().getBoolean("ShowGroundParticles")) {
					ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.COAL ,(byte) 0), 0.0F, 0.0F, 0.0F, 0.1F, 5, arrow.getLocation(), 1000);
					ParticleEffect.SMOKE_NORMAL.display(0.0F, 0.0F, 0.0F, 0.1F, 5, arrow.getLocation(), 1000);
				} else {
					// Checked before drawing, so nothing is emitted on the first run that finds
					// the arrow on the ground.
					if(arrow.isOnGround()) {
						cancel(); return;
					}
					ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.COAL ,(byte) 0), 0.0F, 0.0F, 0.0F, 0.1F, 5, arrow.getLocation(), 1000);
					ParticleEffect.SMOKE_NORMAL.display(0.0F, 0.0F, 0.0F, 0.1F, 5, arrow.getLocation(), 1000);
				}
			}
		};
		
		// The task is registered to the plugin found under the name ArrowTrails; only the cancel()
		// calls above end it.
		run.runTaskTimer( arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
	}
}
