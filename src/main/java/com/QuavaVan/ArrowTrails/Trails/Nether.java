/*
 * Gives arrows shot by a player whose plugin.pEffects entry is "nether" and who holds
 * arrowtrails.nether a trail of netherrack and nether-wart item cracks plus lava particles. The
 * event handler checks shooter, effect and permission, then starts a repeating task bound to the
 * arrow. Each run draws three emissions at the arrow's location and cancels itself when the arrow
 * dies, or when it is grounded with ShowGroundParticles false.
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

public class Nether implements Listener {
	public Main plugin;
	public boolean enabled;
	public Nether(Main pl) {
		pl.getServer().getPluginManager().registerEvents(this, pl);
		plugin = pl;
	}
	@EventHandler
	public void onArrowThrow(ProjectileLaunchEvent event) {
		if(event.getEntity() instanceof Arrow) {
			final Arrow arrow = (Arrow) event.getEntity();
			if(arrow.getShooter() instanceof Player) {
				final Player player = (Player) arrow.getShooter();
				// Effect and permission are sampled once at launch; the running task never
				// re-checks them.
				if(plugin.pEffects.get(player) == "nether" && player.hasPermission("arrowtrails.nether")) {
					BukkitRunnable run = new BukkitRunnable() {
						public void run() {
							if(!arrow.isDead()) {
								if(plugin.getConfig().getBoolean("ShowGroundParticles")) {
									// Three display calls per run: netherrack cracks, nether-wart
									// cracks built with data byte 1, then lava.
									ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.NETHERRACK, (byte) 0), 0, 0, 0, 0.1F, 4, arrow.getLocation(), 1000);
									ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.NETHER_WARTS, (byte) 1), 0, 0, 0, 0.1F, 2, arrow.getLocation(), 1000);
									ParticleEffect.LAVA.display(0, 0, 0, 0.1F, 2, arrow.getLocation(), 1000);
								}else if(!arrow.isOnGround()) {
									ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.NETHERRACK, (byte) 0), 0, 0, 0, 0.1F, 4, arrow.getLocation(), 1000);
									ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.NETHER_WARTS, (byte) 1), 0, 0, 0, 0.1F, 2, arrow.getLocation(), 1000);
									ParticleEffect.LAVA.display(0, 0, 0, 0.1F, 2, arrow.getLocation(), 1000);
								}else {
									this.cancel();
								}
							}else {
								// Arrow removed or despawned, so the task ends regardless of the
								// ground setting.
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
