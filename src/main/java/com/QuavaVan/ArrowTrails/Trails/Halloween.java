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

/**
 * Listener for the "halloween" effect: smoke with orange and black dye crumbs behind arrows from
 * players with arrowtrails.halloween.
 */
public class Halloween implements Listener {
	public boolean enabled;
	public Main plugin;

	public Halloween(Main main) {
		main.getServer().getPluginManager().registerEvents(this, main);
		this.plugin = main;
	}

	@EventHandler
	public void onArrowThrow(ProjectileLaunchEvent event)
	{
		// Is this projectile an arrow
		if(!(event.getEntity() instanceof Arrow)) return;

		final Projectile arrow = event.getEntity();

		// Is the projectile being cast by a player.
		if(!(arrow.getShooter() instanceof Player)) return;
		Player p = (Player) arrow.getShooter();

		// Check effect is enabled
		if(this.plugin.pEffects.get(p) != "halloween") return;
		if(!p.hasPermission("arrowtrails.halloween")) return;

		BukkitRunnable run = new BukkitRunnable() {
			public void run() {
				// If arrow is dead, end it
				if(arrow.isDead()) {
					cancel(); return;
				}
				// With ground particles off, the task ends on the first tick the arrow is on the ground.
				if(!plugin.getConfig().getBoolean("ShowGroundParticles") && arrow.isOnGround()) {
					cancel(); return;
				}
				ParticleEffect.SMOKE_NORMAL.display(0.0F, 0.0F, 0.0F, 0.05F, 5, arrow.getLocation(), 1000);
				ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.INK_SACK ,(byte) 14), 0.0F, 0.0F, 0.0F, 0.1F, 5, arrow.getLocation(), 1000);
				ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.INK_SACK ,(byte) 0), 0.0F, 0.0F, 0.0F, 0.1F, 5, arrow.getLocation(), 1000);
			}
		};
		run.runTaskTimer( arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
	}
}
