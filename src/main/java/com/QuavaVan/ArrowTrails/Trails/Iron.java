/*
 * Leaves iron-ingot item-crack particles and firework sparks behind arrows shot by a player whose
 * plugin.pEffects entry is "iron" and who holds arrowtrails.iron. The launch handler filters for
 * player-shot arrows, then starts a repeating task bound to that one arrow. Each run draws both
 * particle kinds at the arrow's current spot and cancels itself once the arrow is dead, or once it
 * is on the ground while ShowGroundParticles is false.
 */
package com.QuavaVan.ArrowTrails.Trails;

import com.QuavaVan.ArrowTrails.Main;
import com.QuavaVan.ArrowTrails.ParticleEffect;

import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Iron implements Listener {
	public Main plugin;
	public boolean enabled;
	public Iron(Main pl) {
		pl.getServer().getPluginManager().registerEvents(this, pl);
		this.plugin = pl;
	}
	@EventHandler
	public void onArrowThrow(ProjectileLaunchEvent event) {
		if(event.getEntity() instanceof Arrow) {
			final Arrow arrow = (Arrow) event.getEntity();
			if(arrow.getShooter() instanceof Player) {
				Player player = (Player) arrow.getShooter();
				// Both the chosen effect and the permission are checked only at launch; losing
				// either mid-flight does not stop the trail.
				if(plugin.pEffects.get(player) == "iron" && player.hasPermission("arrowtrails.iron")) {
					BukkitRunnable run = new BukkitRunnable() {
						public void run() {
							if(!arrow.isDead()) {
								// Ground particles on: emit every tick until the arrow dies,
								// whether it is flying or stuck.
								if(plugin.getConfig().getBoolean("ShowGroundParticles")) {
									ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.IRON_INGOT, (byte) 0), 0, 0, 0, 0.1F, 5, arrow.getLocation(), 1000);
									ParticleEffect.FIREWORKS_SPARK.display(0, 0, 0, 0.1F, 1, arrow.getLocation(), 1000);
								}else if(!arrow.isOnGround()) {
									ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.IRON_INGOT, (byte) 0), 0, 0, 0, 0.1F, 5, arrow.getLocation(), 1000);
									ParticleEffect.FIREWORKS_SPARK.display(0, 0, 0, 0.1F, 1, arrow.getLocation(), 1000);
								}else{
									this.cancel();
								}
							}else {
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
