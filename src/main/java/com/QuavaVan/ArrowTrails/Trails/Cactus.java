/*
 * Draws a cactus trail behind arrows shot by players who picked "cactus" in plugin.pEffects and
 * hold arrowtrails.cactus. A repeating task started per qualifying arrow emits two item-crack
 * bursts on each run: cactus first, then sand, with 5 and 2 in the same argument slot. The task
 * stops when the arrow is dead or, with ShowGroundParticles false, when the arrow lands.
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

public class Cactus implements Listener {

    public boolean enabled;
    public Main plugin;

    public Cactus(Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;
    }

    @EventHandler
    public void onArrowThrow(ProjectileLaunchEvent event) {
        // Other projectiles such as snowballs or eggs raise the same launch event and are ignored
        // here.
        if (event.getEntity() instanceof Arrow) {
            final Arrow arrow = (Arrow) event.getEntity();
            if (arrow.getShooter() instanceof Player) {
                Player p = (Player) arrow.getShooter();
                if (plugin.pEffects.get(p) == "cactus") {
                    if (!p.hasPermission("arrowtrails.cactus")) {
                        return;
                    }
                    BukkitRunnable task = new BukkitRunnable() {
                        @Override
                        public void run() {
                            if (!arrow.isDead()) {
                                // With ground particles on, an arrow resting in the ground keeps
                                // this task emitting until the arrow is dead, so each resting
                                // arrow holds one live task.
                                if (plugin.getConfig().getBoolean("ShowGroundParticles")) {
                                    ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.CACTUS, (byte) 0), 0.0F, 0.0F, 0.0F, 0.1f, 5, arrow.getLocation(), 1000.0);
                                    ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.SAND, (byte) 0), 0.0F, 0.0F, 0.0F, 0.1f, 2, arrow.getLocation(), 1000.0);
                                } else {
                                    if (!arrow.isOnGround()) {
                                        // Both bursts are emitted only while the arrow is
                                        // airborne, so landing ends the cactus and sand particles
                                        // together.
                                        ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.CACTUS, (byte) 0), 0.0F, 0.0F, 0.0F, 0.1f, 5, arrow.getLocation(), 1000.0);
                                        ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.SAND, (byte) 0), 0.0F, 0.0F, 0.0F, 0.1f, 2, arrow.getLocation(), 1000.0);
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
