/*
 * Spawns heart particles along the flight of arrows shot by a player whose plugin.pEffects entry
 * is "love" and who holds arrowtrails.love. Each qualifying launch gets its own repeating task,
 * and that task stops when the arrow dies or when it lands with ShowGroundParticles off.
 */
package com.QuavaVan.ArrowTrails.Trails;

import com.QuavaVan.ArrowTrails.Main;
import com.QuavaVan.ArrowTrails.ParticleEffect;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Love implements Listener {
	public Main plugin;
	public boolean enabled;
	public Love(Main pl) {
		pl.getServer().getPluginManager().registerEvents(this, pl);
		plugin = pl;
	}
	@EventHandler
	public void onArrowThrow(ProjectileLaunchEvent event) {
		if(event.getEntity() instanceof Arrow) {
			final Arrow arrow = (Arrow) event.getEntity();
			if(arrow.getShooter() instanceof Player) {
				final Player player = (Player) arrow.getShooter();
				// The launch is ignored unless the shooter has both the selected effect and the
				// matching permission.
				if(plugin.pEffects.get(player) == "love" && player.hasPermission("arrowtrails.love")) {
					BukkitRunnable run = new BukkitRunnable() {
						public void run() {
							if(!arrow.isDead()) {
								// Re-read every run; when true, the landed case never cancels, so
								// the task lasts as long as the arrow exists.
								if(plugin.getConfig().getBoolean("ShowGroundParticles")) {
									ParticleEffect.HEART.display(0, 0, 0, 0.1F, 10, arrow.getLocation(), 1000);									
								}else if(!arrow.isOnGround()) {
									ParticleEffect.HEART.display(0, 0, 0, 0.1F, 10, arrow.getLocation(), 1000);
								}else {
									this.cancel();
								}
							}else {
								// A dead arrow ends the task in every case, so no task outlives
								// its arrow.
								this.cancel();
							}
						}
					};
					run.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
				}
			}
		}
	}
}
