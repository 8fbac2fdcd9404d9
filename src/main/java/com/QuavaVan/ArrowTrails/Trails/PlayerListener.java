/*
 * Drives the configurable "custom" trail for arrows shot by a player whose plugin.pEffects entry
 * is "custom" and who holds arrowtrails.custom. Particle names and amounts come from the
 * CustomTrail section of the plugin config, and an optional sound comes from CustomTrail.Sound.
 * Each launch starts a particle task and a sound task on the same arrow. The particle task ends
 * when the arrow dies or lands with ShowGroundParticles off; the sound task ends only when the
 * arrow dies.
 */
package com.QuavaVan.ArrowTrails.Trails;

import com.QuavaVan.ArrowTrails.Main;
import com.QuavaVan.ArrowTrails.ParticleEffect;

import org.bukkit.Sound;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerListener implements Listener {
	public Main plugin;
	public String effect1;
	public boolean enabled = false;
	public PlayerListener(Main pl) {
		pl.getServer().getPluginManager().registerEvents(this, pl);
		this.plugin = pl;
	}
	@EventHandler
	public void onArrowThrow(ProjectileLaunchEvent event) {
		if(event.getEntity() instanceof Arrow) {
			final Arrow arrow = (Arrow) event.getEntity();
			if(arrow.getShooter() instanceof Player) {
				final Player player = (Player) arrow.getShooter();
				// Read on every player arrow launch, even when the custom trail is not selected,
				// and fixed for this arrow's flight afterwards.
				final String customP1 = plugin.getConfig().getString("CustomTrail.Particle1");
				final String customP2 = plugin.getConfig().getString("CustomTrail.Particle2");
				// Missing amount keys read as 0 through getInt's default.
				final int customA1 = plugin.getConfig().getInt("CustomTrail.Amount1");
				final int customA2 = plugin.getConfig().getInt("CustomTrail.Amount2");
				if(plugin.pEffects.get(player) == "custom" && player.hasPermission("arrowtrails.custom")) {
					BukkitRunnable run = new BukkitRunnable() {
						public void run() {
							if(!arrow.isDead()) {
								if(plugin.getConfig().getBoolean("ShowGroundParticles")) {
									// ParticleEffect.valueOf runs on every tick; an unknown name
									// throws IllegalArgumentException and a null one
									// NullPointerException, both inside this task, before any
									// particle of that run is shown.
									ParticleEffect.valueOf(customP1).display(0, 0, 0, 0.1F, customA1, arrow.getLocation(), 1000);
									// Second particle uses a much smaller speed-position argument
									// (0.001F) than the first (0.1F).
									ParticleEffect.valueOf(customP2).display(0, 0, 0, 0.001F, customA2, arrow.getLocation(), 1000);
								}else if(!arrow.isOnGround()) {
									ParticleEffect.valueOf(customP1).display(0, 0, 0, 0.1F, customA1, arrow.getLocation(), 1000);
									ParticleEffect.valueOf(customP2).display(0, 0, 0, 0.001F, customA2, arrow.getLocation(), 1000);
								}else {
									this.cancel();
								}
							}else {
								this.cancel();
							}
						}
					};
					run.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
					// Sound name and the CustomTrail on/off switch are captured at launch, while
					// EnableSound and SoundOnGround are still re-read each run.
					final String soundName = plugin.getConfig().getString("CustomTrail.Sound");
					final boolean soundEnabled = plugin.getConfig().getBoolean("CustomTrail.SoundEnabled");
					BukkitRunnable nrun = new BukkitRunnable() {
						public void run() {
							// stop the sound task once the arrow is gone
							if(arrow.isDead()) {
								this.cancel();
								return;
							}
							// Four conditions must all hold: the custom effect is still selected,
							// the arrow is alive, CustomTrail.SoundEnabled was true at launch, and
							// the global EnableSound is true now.
							if((plugin.pEffects.get(player) == "custom") && !arrow.isDead() && soundEnabled && plugin.getConfig().getBoolean("EnableSound")) {
								if(plugin.getConfig().getBoolean("SoundOnGround")) {
									// Sound.valueOf follows the same enum lookup rules, so a name
									// that matches no Sound constant throws here on each run that
									// reaches it.
									arrow.getWorld().playSound(arrow.getLocation(), Sound.valueOf(soundName), 1.2F, 1);
								}else if(!arrow.isOnGround()) {
									arrow.getWorld().playSound(arrow.getLocation(), Sound.valueOf(soundName), 1.2F, 1);
								}
							}
						}
					};
					// Same owning plugin and immediate start as the particle task; both tasks run
					// independently for this arrow.
					nrun.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
				}
			}
		}
	}

}
