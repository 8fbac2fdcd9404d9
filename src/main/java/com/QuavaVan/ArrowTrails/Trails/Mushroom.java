/*
 * Trails arrows shot by a player whose plugin.pEffects entry is "mushroom" and who holds
 * arrowtrails.mushroom with block-dust particles of red and brown mushrooms. The launch handler
 * only filters the event and schedules a repeating task tied to the launched arrow. On each run
 * that task emits both block-dust kinds at the arrow's location, and it cancels itself when the
 * arrow dies or when it lies on the ground with ShowGroundParticles false.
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

public class Mushroom implements Listener {
	public Main plugin;
	public boolean enabled;
	public Mushroom(Main pl) {
		pl.getServer().getPluginManager().registerEvents(this, pl);
		plugin = pl;
	}
	@EventHandler
	public void onArrowThrow(ProjectileLaunchEvent event) {
		if(event.getEntity() instanceof Arrow) {
			final Arrow arrow = (Arrow) event.getEntity();
			if(arrow.getShooter() instanceof Player) {
				Player player = (Player) arrow.getShooter();
				// Player is needed only for this check, which is why it is not final like the
				// arrow the task captures.
				if(plugin.pEffects.get(player) == "mushroom" && player.hasPermission("arrowtrails.mushroom")) {
					BukkitRunnable run = new BukkitRunnable() {
						public void run() {
							if(!arrow.isDead()) {
								// With ground particles enabled, both mushroom kinds are drawn on
								// each run, including after the arrow sticks.
								if(plugin.getConfig().getBoolean("ShowGroundParticles")) {
									ParticleEffect.BLOCK_DUST.display(new ParticleEffect.BlockData(Material.RED_MUSHROOM, (byte) 0), 0, 0, 0, 0.1F, 5, arrow.getLocation(), 1000);
									ParticleEffect.BLOCK_DUST.display(new ParticleEffect.BlockData(Material.BROWN_MUSHROOM, (byte) 0), 0, 0, 0, 0.1F, 5, arrow.getLocation(), 1000);
								}else if(!arrow.isOnGround()) {
									// Same two emissions as above, kept in step so flying arrows
									// look the same whichever setting is active.
									ParticleEffect.BLOCK_DUST.display(new ParticleEffect.BlockData(Material.RED_MUSHROOM, (byte) 0), 0, 0, 0, 0.1F, 5, arrow.getLocation(), 1000);
									ParticleEffect.BLOCK_DUST.display(new ParticleEffect.BlockData(Material.BROWN_MUSHROOM, (byte) 0), 0, 0, 0, 0.1F, 5, arrow.getLocation(), 1000);
								}else {
									this.cancel();
								}
							}else {
								// Dead arrows stop the task even when ground particles are
								// enabled.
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
