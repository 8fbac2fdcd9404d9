/*
 * Draws a flower trail at the arrow's position on each run, as six item-crack bursts. The bursts
 * use YELLOW_FLOWER, DOUBLE_PLANT, SAPLING, and RED_ROSE with data values 0, 8 and 1. Only arrows
 * shot by a player whose pEffects entry is "flower" and who has arrowtrails.flower get the
 * repeating task. The task ends itself when the arrow is dead, and also when the arrow touches the
 * ground if ShowGroundParticles is false.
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

public class Flower implements Listener {

	public boolean enabled;
	public Main plugin;
	public Flower(Main plugin) {
		// Registering here means each constructed instance adds its own handler.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}

	@EventHandler
	public void onArrowThrow(ProjectileLaunchEvent event) {
		// Only arrows are handled, and only when a Player is the shooter.
		if (event.getEntity() instanceof Arrow) {
			final Projectile arrow = event.getEntity();
			if (arrow.getShooter() instanceof Player) {
				Player player = (Player) arrow.getShooter();
				if(plugin.pEffects.get(player) == "flower")
				{

				// The permission is checked only after the selection matches, so a missing
				// permission silently yields no trail.
				if (player.hasPermission("arrowtrails.flower")) {
					BukkitRunnable run = new BukkitRunnable() {
						@SuppressWarnings("deprecation")
						@Override
						public void run() {
							if (!arrow.isDead()) {
								// The setting is reread on every run. When it is true, a landed
								// arrow keeps drawing flowers until isDead reports true.
								if (plugin.getConfig().getBoolean("ShowGroundParticles")) {

								// The same six calls appear again in the else branch, so edit
								// both. RED_ROSE is used three times, differing only in its data
								// value.
								ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.YELLOW_FLOWER, (byte)0), 0, 0, 0, .10F, 2, arrow.getLocation(), 1000);
								ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.RED_ROSE, (byte)0), 0, 0, 0, .10F, 2, arrow.getLocation(), 1000);
								ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.DOUBLE_PLANT, (byte)0), 0, 0, 0, .10F, 2, arrow.getLocation(), 1000);
								ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.RED_ROSE, (byte)8), 0, 0, 0, .10F, 2, arrow.getLocation(), 1000);
								ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.RED_ROSE, (byte)1), 0, 0, 0, .10F, 2, arrow.getLocation(), 1000);
								ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.SAPLING, (byte)0), 0, 0, 0, .10F, 2, arrow.getLocation(), 1000);
								}else {
									if (!arrow.isOnGround()) {
										ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.YELLOW_FLOWER, (byte)0), 0, 0, 0, .10F, 2, arrow.getLocation(), 1000);
										ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.RED_ROSE, (byte)0), 0, 0, 0, .10F, 2, arrow.getLocation(), 1000);
										ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.DOUBLE_PLANT, (byte)0), 0, 0, 0, .10F, 2, arrow.getLocation(), 1000);
										ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.RED_ROSE, (byte)8), 0, 0, 0, .10F, 2, arrow.getLocation(), 1000);
										ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.RED_ROSE, (byte)1), 0, 0, 0, .10F, 2, arrow.getLocation(), 1000);
										ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.SAPLING, (byte)0), 0, 0, 0, .10F, 2, arrow.getLocation(), 1000);
									}else {
										// Grounded arrow with ground particles off: cancel so the
										// task is not rescheduled.
										this.cancel();
									}
								}
							}else {
								this.cancel();
							}
						}
					};
					// The task is scheduled under the plugin looked up by the name "ArrowTrails",
					// with zero delay and zero period.
					run.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
				}}
			}
		}
	}
}
