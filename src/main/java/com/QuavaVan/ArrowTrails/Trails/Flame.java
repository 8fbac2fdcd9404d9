/*
 * Emits flame particles at the position of arrows shot by players whose pEffects entry is "flame"
 * and who hold arrowtrails.flame. A repeating task is started on launch to do this. The task stops
 * when the arrow is dead, or when it lands if ShowGroundParticles is false.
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

public class Flame implements Listener {

	public boolean enabled;
	public Main plugin;
	public Flame(Main plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}

	@EventHandler
	public void onArrowThrow(ProjectileLaunchEvent event) {
		if (event.getEntity() instanceof Arrow) {
			final Projectile arrow = event.getEntity();
			if (arrow.getShooter() instanceof Player) {
				Player player = (Player) arrow.getShooter();
				// The selection is tested before the permission. If either fails, no task is
				// created.
				if(plugin.pEffects.get(player) == "flame")
				{

				if (player.hasPermission("arrowtrails.flame")) {
					BukkitRunnable run = new BukkitRunnable() {
						@Override
						public void run() {
							if (!arrow.isDead()) {
								// The config is read on each run. When the setting is true, flames
								// continue on a grounded arrow until it is dead.
								if (plugin.getConfig().getBoolean("ShowGroundParticles")) {
								ParticleEffect.FLAME.display(0, 0, 0, .05F, 5, arrow.getLocation(), 1000);
								}else {
									if (!arrow.isOnGround()) {
										ParticleEffect.FLAME.display(0, 0, 0, .05F, 5, arrow.getLocation(), 1000);
									}else {
										this.cancel();
									}
								}
							}else {
								this.cancel();
							}
						}
					};
					// The task is scheduled via the "ArrowTrails" name lookup with zero delay and
					// zero period.
					run.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
				}}
			}
		}
	}
}
