/*
 * Emits note particles and piano sounds around arrows shot by a player whose plugin.pEffects entry
 * is "note" and who holds arrowtrails.note. Each launch starts two independent repeating tasks on
 * the same arrow, one for particles and one for sound. The particle task ends like the other
 * trails, when the arrow dies or lands with ShowGroundParticles off. The sound task ends only when
 * the arrow dies; while the arrow sits on the ground with SoundOnGround off, it keeps running but
 * plays nothing.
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

public class Note implements Listener {
	public Main plugin;
	public boolean enabled;
	public Note(Main pl) {
		pl.getServer().getPluginManager().registerEvents(this, pl);
		this.plugin = pl;
	}
	@EventHandler
	public void onArrowThrow(ProjectileLaunchEvent event) {
		if(event.getEntity() instanceof Arrow) {
			final Arrow arrow = (Arrow) event.getEntity();
			if(arrow.getShooter() instanceof Player) {
				final Player player = (Player) arrow.getShooter();
				if(plugin.pEffects.get(player) == "note" && player.hasPermission("arrowtrails.note")) {
					// Particle task, cancelled on death or on landing when ShowGroundParticles is
					// false.
					BukkitRunnable run = new BukkitRunnable() {
						public void run() {
							if(!arrow.isDead()) {
								if(plugin.getConfig().getBoolean("ShowGroundParticles")) {
									ParticleEffect.NOTE.display(0, 0, 0, 1, 1, arrow.getLocation(), 1000);	
								}else if(!arrow.isOnGround()) {
									ParticleEffect.NOTE.display(0, 0, 0, 1, 1, arrow.getLocation(), 1000);
								}else {
									this.cancel();
								}
							}else {
								this.cancel();
							}
						}
					};
					run.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
					// Sound task, controlled by separate config keys, so sound and particles can
					// stop at different moments.
					BukkitRunnable nrun = new BukkitRunnable() {
						public void run() {
							// stop the sound task once the arrow is gone
							if(arrow.isDead()) {
								this.cancel();
								return;
							}
							// Unlike the launch check, the effect is re-read every run, so
							// switching away from "note" mid-flight silences this arrow without
							// cancelling the task.
							if((plugin.pEffects.get(player) == "note") && !arrow.isDead() && plugin.getConfig().getBoolean("EnableSound")) {
								// When true, sound continues after the arrow lands until it dies;
								// when false, a landed arrow is silent but the task stays
								// scheduled.
								if(plugin.getConfig().getBoolean("SoundOnGround")) {
									arrow.getWorld().playSound(arrow.getLocation(), Sound.NOTE_PIANO, 1.2F, 1);
								}else if(!arrow.isOnGround()) {
									arrow.getWorld().playSound(arrow.getLocation(), Sound.NOTE_PIANO, 1.2F, 1);
								}
							}
						}
					};
					nrun.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
				}
			}
		}
	}
}
