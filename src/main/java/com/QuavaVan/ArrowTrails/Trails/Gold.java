/*
 * Shows gold-ingot item-crack particles and a firework spark at arrows shot by players whose
 * pEffects entry is "gold" and who hold arrowtrails.gold. A repeating task started on launch draws
 * them at the arrow's location on each run. It cancels itself when the arrow is dead, or when the
 * arrow lands with ShowGroundParticles false.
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

public class Gold implements Listener {

	public boolean enabled;
	public Main plugin;
	public Gold(Main plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}

	@EventHandler
	public void onArrowThrow(ProjectileLaunchEvent event) {
		if (event.getEntity() instanceof Arrow) {
			final Projectile arrow = event.getEntity();
			if (arrow.getShooter() instanceof Player) {
				Player player = (Player) arrow.getShooter();
				// The permission check below runs only after this selection matches.
				if(plugin.pEffects.get(player) == "gold")
				{

				if (player.hasPermission("arrowtrails.gold")) {
					BukkitRunnable run = new BukkitRunnable() {
						@SuppressWarnings("deprecation")
						@Override
						public void run() {
							if (!arrow.isDead()) {
								// The setting is reread every run. When it is true, a grounded
								// arrow keeps sparkling until it is dead.
								if (plugin.getConfig().getBoolean("ShowGroundParticles")) {
								// This pair of calls is duplicated in the else branch, so keep
								// both in step.
								ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.GOLD_INGOT, (byte)0), 0, 0, 0, .1F, 5, arrow.getLocation(), 1000);
								ParticleEffect.FIREWORKS_SPARK.display(0, 0, 0, .1F, 1, arrow.getLocation(), 1000);
								}else {
									if (!arrow.isOnGround()) {
										ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.GOLD_INGOT, (byte)0), 0, 0, 0, .1F, 5, arrow.getLocation(), 1000);
										ParticleEffect.FIREWORKS_SPARK.display(0, 0, 0, .1F, 1, arrow.getLocation(), 1000);
									}else {
										this.cancel();
									}
								}
							}else {
								this.cancel();
							}
						}
					};
					// The task is scheduled via the name lookup, with zero delay and zero period.
					run.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
				}}
			}
		}
	}
}
