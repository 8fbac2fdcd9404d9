/*
 * Draws a bread-crumb particle trail behind arrows shot by players who picked "breadcrumbs" in
 * plugin.pEffects and hold arrowtrails.breadcrumbs. A repeating task started per qualifying arrow
 * emits a bread item-crack burst at the arrow on each run, passing 7 in the argument slot where
 * the bone trail passes 5. The task ends when the arrow is dead or, with ShowGroundParticles
 * false, when the arrow lands.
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

public class Breadcrumbs implements Listener {

    public boolean enabled;
    public Main plugin;

    /**
     * The handler reads plugin.pEffects for every player-shot arrow, so plugin must carry that map
     * before any launch happens.
     */
    public Breadcrumbs(Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;
    }

    @EventHandler
    public void onArrowThrow(ProjectileLaunchEvent event) {
        if (event.getEntity() instanceof Arrow) {
            final Arrow arrow = (Arrow) event.getEntity();
            if (arrow.getShooter() instanceof Player) {
                Player p = (Player) arrow.getShooter();
                // Only this one string leads on; arrows from players with any other selection are
                // left to the listener for that trail.
                if (plugin.pEffects.get(p) == "breadcrumbs") {
                    if (!p.hasPermission("arrowtrails.breadcrumbs")) {
                        return;
                    }
                    BukkitRunnable task = new BukkitRunnable() {
                        @Override
                        public void run() {
                            // Checked first on each run, so a dead arrow stops the task no matter
                            // what the ground setting is.
                            if (!arrow.isDead()) {
                                if (plugin.getConfig().getBoolean("ShowGroundParticles")) {
                                    ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.BREAD, (byte) 0), 0.0F, 0.0F, 0.0F, 0.1f, 7, arrow.getLocation(), 1000.0);
                                } else {
                                    if (!arrow.isOnGround()) {
                                        ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.BREAD, (byte) 0), 0.0F, 0.0F, 0.0F, 0.1f, 7, arrow.getLocation(), 1000.0);
                                    } else {
                                        cancel();
                                    }
                                }
                            } else {
                                cancel();
                            }
                        }
                    };
                    task.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0L, 0L);
                }
            }
        }
    }

}
