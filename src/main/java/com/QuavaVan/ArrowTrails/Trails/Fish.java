/*
 * Draws a fish trail behind arrows from players whose pEffects entry is "fish" and who hold
 * arrowtrails.fish. Each run emits four item-crack bursts, using RAW_FISH with data values 0 to 3,
 * plus a water-wake puff. A task started on launch repeats these at the arrow's location. It ends
 * when the arrow is dead or, with ShowGroundParticles false, when the arrow is on the ground.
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

public class Fish implements Listener {

	public boolean enabled;
	public Main plugin;
	public Fish(Main plugin) {
		// Each instance registers itself with the plugin manager on construction, so a second
		// instance would draw a second trail.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}

	@EventHandler
	public void onArrowThrow(ProjectileLaunchEvent event) {
		if (event.getEntity() instanceof Arrow) {
			final Projectile arrow = event.getEntity();
			// Non-player shooters such as dispensers get no trail.
			if (arrow.getShooter() instanceof Player) {
				Player player = (Player) arrow.getShooter();
				if(plugin.pEffects.get(player) == "fish")
				{

				// The permission is checked after the selection, so selecting "fish" without the
				// permission leaves the arrow plain.
				if (player.hasPermission("arrowtrails.fish")) {
					BukkitRunnable run = new BukkitRunnable() {
						@SuppressWarnings("deprecation")
						@Override
						public void run() {
							if (!arrow.isDead()) {
								// The setting is reread on each run. When it is true, a grounded
								// arrow keeps emitting until isDead reports true.
								if (plugin.getConfig().getBoolean("ShowGroundParticles")) {
								// These five calls are repeated verbatim in the else branch, so
								// keep the two lists in step.
								ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.RAW_FISH, (byte)0), 0, 0, 0, .10F, 2, arrow.getLocation(), 1000);
								ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.RAW_FISH, (byte)1), 0, 0, 0, .10F, 2, arrow.getLocation(), 1000);
								ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.RAW_FISH, (byte)2), 0, 0, 0, .10F, 2, arrow.getLocation(), 1000);
								ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.RAW_FISH, (byte)3), 0, 0, 0, .10F, 2, arrow.getLocation(), 1000);
								ParticleEffect.WATER_WAKE.display(0, 0, 0, .05F, 10, arrow.getLocation(), 1000);
								}else {
									if (!arrow.isOnGround()) {
										ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.RAW_FISH, (byte)0), 0, 0, 0, .10F, 2, arrow.getLocation(), 1000);
										ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.RAW_FISH, (byte)1), 0, 0, 0, .10F, 2, arrow.getLocation(), 1000);
										ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.RAW_FISH, (byte)2), 0, 0, 0, .10F, 2, arrow.getLocation(), 1000);
										ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.RAW_FISH, (byte)3), 0, 0, 0, .10F, 2, arrow.getLocation(), 1000);
										ParticleEffect.WATER_WAKE.display(0, 0, 0, .05F, 10, arrow.getLocation(), 1000);
									}else {
										// A landed arrow with ground particles disabled ends the
										// task.
										this.cancel();
									}
								}
							}else {
								this.cancel();
							}
						}
					};
					// The task is scheduled under the plugin found by name, with zero delay and
					// zero period.
					run.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
				}}
			}
		}
	}
}
