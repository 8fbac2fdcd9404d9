/*
 * Draws a trail of raw meat item-crack particles behind arrows shot by players whose entry in
 * plugin.pEffects is "meat" and who hold the arrowtrails.meat permission. On launch the listener
 * starts a repeating task that follows the arrow and emits the particles at its current location
 * on each run. The task cancels itself when the arrow is dead. It also stops once the arrow is on
 * the ground, but only when ShowGroundParticles is false.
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

public class EnderTrail implements Listener {

	public boolean enabled;
	public Main plugin;
	public EnderTrail(Main plugin) {
		// Constructing an instance registers it for events, so each instance created adds another
		// handler and another task per arrow.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}

	@EventHandler
	public void onArrowThrow(ProjectileLaunchEvent event) {
		// Only arrows count. Arrows from dispensers or mobs then fail the Player check below and
		// get no trail.
		if (event.getEntity() instanceof Arrow) {
			final Projectile arrow = event.getEntity();
			if (arrow.getShooter() instanceof Player) {
				Player player = (Player) arrow.getShooter();
				if(plugin.pEffects.get(player) == "meat")
				{
				// The selection is tested before the permission, so a player who chose "meat"
				// without the permission shoots a plain arrow and gets no message.
				if (player.hasPermission("arrowtrails.meat")) {
					BukkitRunnable run = new BukkitRunnable() {
						@SuppressWarnings("deprecation")
						@Override
						public void run() {
							if (!arrow.isDead()) {
								// The config is reread on every run, so toggling
								// ShowGroundParticles affects trails already in flight. When it is
								// true, a landed arrow keeps emitting until isDead reports true.
								if (plugin.getConfig().getBoolean("ShowGroundParticles")) {
								// There is one burst per meat material at the arrow's position.
								// The same five calls are repeated in the else branch, so any
								// change to the mix must be made in both.
								ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.RAW_BEEF, (byte)0), 0, 0, 0, .100F, 3, arrow.getLocation(), 1000);
								ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.RAW_CHICKEN, (byte)0), 0, 0, 0, .050F, 3, arrow.getLocation(), 1000);
								ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.PORK, (byte)0), 0, 0, 0, .010F, 3, arrow.getLocation(), 1000);
								ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.MUTTON, (byte)0), 0, 0, 0, .100F, 3, arrow.getLocation(), 1000);
								ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.RABBIT, (byte)0), 0, 0, 0, .100F, 3, arrow.getLocation(), 1000);
								}else {
									if (!arrow.isOnGround()) {
										ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.RAW_BEEF, (byte)0), 0, 0, 0, .100F, 3, arrow.getLocation(), 1000);
										ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.RAW_CHICKEN, (byte)0), 0, 0, 0, .050F, 3, arrow.getLocation(), 1000);
										ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.PORK, (byte)0), 0, 0, 0, .010F, 3, arrow.getLocation(), 1000);
										ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.MUTTON, (byte)0), 0, 0, 0, .100F, 3, arrow.getLocation(), 1000);
										ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.RABBIT, (byte)0), 0, 0, 0, .100F, 3, arrow.getLocation(), 1000);
									}else {
										// When the arrow has landed and ground particles are off,
										// the repeating task stops so it is no longer rescheduled.
										this.cancel();
									}
								}
							}else {
								// A dead arrow ends the task on either branch.
								this.cancel();
							}
						}
					};
					// The task is scheduled under the plugin looked up by the name "ArrowTrails"
					// rather than the stored plugin field, with zero delay and zero period.
					run.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
				}}
			}
		}
	}
}
