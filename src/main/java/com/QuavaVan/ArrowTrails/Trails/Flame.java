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

/**
 * Gives arrows shot by players whose selected effect is "flame" a flame trail, with one particle
 * call per tick.
 */
public class Flame implements Listener {

	public boolean enabled;
	public Main meen;
	public Flame(Main p) {
		p.getServer().getPluginManager().registerEvents(this, p);
		meen = p;
	}

	@EventHandler
	public void onArrowThrow(ProjectileLaunchEvent d) {
		if (d.getEntity() instanceof Arrow) {
			final Projectile arrow = (Arrow)d.getEntity();
			if (arrow.getShooter() instanceof Player) {
				Player player = (Player) arrow.getShooter();
				if(meen.pEffects.get(player) == "flame")
				{

				if (player.hasPermission("arrowtrails.flame")) {
					BukkitRunnable b = new BukkitRunnable() {
						@Override
						public void run() {
							Main c = meen;
							if (!arrow.isDead()) {
								// When this is on, flames keep showing on an arrow stuck in the
								// ground until the arrow is removed. When it is off, the task ends
								// on landing.
								if (c.getConfig().getBoolean("ShowGroundParticles")) {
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
					b.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
				}}
			}
		}
	}
}
