/*
 * Draws a happy-villager particle trail behind arrows shot by a player whose entry in
 * plugin.pEffects is "happy" and who holds arrowtrails.happy. Constructing the listener registers
 * it, and each launch starts its own repeating task. That task ends itself when the arrow dies or,
 * unless ShowGroundParticles is set, once the arrow lands.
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

public class Happy implements Listener {
	public Main plugin;
	public boolean enabled;
	/**
	 * Registers before storing the plugin, so creating one instance is all it takes to start
	 * receiving launch events.
	 */
	public Happy(Main pl) {
		pl.getServer().getPluginManager().registerEvents(this, pl);
		this.plugin = pl;
	}
	@EventHandler
	public void onArrowThrow(ProjectileLaunchEvent event) {
		if(event.getEntity() instanceof Arrow) {
			final Arrow arrow = (Arrow) event.getEntity();
			if(arrow.getShooter() instanceof Player) {
				final Player player = (Player) arrow.getShooter();
				if(plugin.pEffects.get(player) == "happy" && player.hasPermission("arrowtrails.happy")) {
					// One task per arrow that captures that arrow, so several arrows in flight
					// each get an independent trail.
					BukkitRunnable run = new BukkitRunnable() {
						public void run() {
							if(!arrow.isDead()) {
								// Read on every tick, so a config change applies to arrows already
								// flying; with it true, a stuck arrow keeps emitting until it
								// dies.
								if(plugin.getConfig().getBoolean("ShowGroundParticles")) {
									ParticleEffect.VILLAGER_HAPPY.display(0, 0, 0, 1, 1, arrow.getLocation(), 1000);
								}else if(!arrow.isOnGround()) {
									ParticleEffect.VILLAGER_HAPPY.display(0, 0, 0, 1, 1, arrow.getLocation(), 1000);
								}else {
									this.cancel();
								}
							}else {
								this.cancel();
							}
						}
					};
					// Repeating task owned by the plugin found under the name "ArrowTrails",
					// started without delay.
					run.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
				}
			}
		}
	}

}
