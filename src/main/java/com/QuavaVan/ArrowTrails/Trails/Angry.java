/*
 * Draws an angry-villager particle trail behind arrows shot by players who picked "angry" in
 * plugin.pEffects and hold arrowtrails.angry. The launch handler filters the event and starts one
 * repeating task per arrow. That task emits a particle at the arrow on each run and cancels
 * itself; the ShowGroundParticles config value decides whether landing ends the trail.
 */
package com.QuavaVan.ArrowTrails.Trails;

import com.QuavaVan.ArrowTrails.Main;
import com.QuavaVan.ArrowTrails.ParticleEffect;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Angry implements Listener {

    public boolean enabled;
    public Main plugin;

    /**
     * Each instance built registers itself as a separate listener, so building two would start two
     * tasks for every arrow.
     */
    public Angry(Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;
    }

    @EventHandler
    public void onArrowThrow(ProjectileLaunchEvent event) {
        if (event.getEntity() instanceof Arrow) {
            final Arrow arrow = (Arrow) event.getEntity();
            if (arrow.getShooter() instanceof Player) {
                Player p = (Player) arrow.getShooter();
                if (plugin.pEffects.get(p) == "angry") {
                    if (!p.hasPermission("arrowtrails.angry")) {
                        return;
                    }
                    BukkitRunnable task = new BukkitRunnable() {
                        @Override
                        public void run() {
                            // This check comes first on every run, so an arrow that is removed or
                            // picked up ends the task. When ShowGroundParticles is true, this is
                            // the only way the task ends.
                            if (!arrow.isDead()) {
                                if (plugin.getConfig().getBoolean("ShowGroundParticles")) {
                                    ParticleEffect.VILLAGER_ANGRY.display(0.0F, 0.0F, 0.0F, 1.0F, 1, arrow.getLocation(), 1000.0D);
                                } else {
                                    if (!arrow.isOnGround()) {
                                        ParticleEffect.VILLAGER_ANGRY.display(0.0F, 0.0F, 0.0F, 1.0F, 1, arrow.getLocation(), 1000.0D);
                                    } else {
                                        cancel();
                                    }
                                }
                            } else {
                                cancel();
                            }
                        }
                    };
                    // Starts with no delay and repeats; the plugin is looked up by the name
                    // ArrowTrails, not taken from the plugin field.
                    task.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0L, 0L);
                }
            }
        }
    }

}
