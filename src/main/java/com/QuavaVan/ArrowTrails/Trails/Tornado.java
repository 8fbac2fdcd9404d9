/*
 * Emits one EXPLOSION_LARGE and one FIREWORKS_SPARK call at an arrow's position each run, for
 * players whose pEffects entry is "tornado" and who hold arrowtrails.tornado. Unlike the other
 * trails, its task never reads ShowGroundParticles. Landing and death both end the task.
 */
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

public class Tornado implements Listener {

    public boolean enabled;
    public Main plugin;

    /**
     * Registers the listener with the plugin manager and keeps the plugin for the pEffects lookup.
     */
    public Tornado(Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;
    }

    @EventHandler
    public void onArrowThrow(ProjectileLaunchEvent event) {

        if(!(event.getEntity() instanceof Arrow))return;

                final Projectile arrow = event.getEntity();

                // Only player-shot arrows continue, which keeps the cast below valid.
                if(!(arrow.getShooter() instanceof Player))return;

                final Player player = (Player) arrow.getShooter();

                // No entry gives null, which fails the match and returns.
                if (!(plugin.pEffects.get(player)=="tornado"))return;
                if(!player.hasPermission("arrowtrails.tornado"))return;

                new BukkitRunnable() {
                    @Override
                    public void run() {


                        // Both conditions must hold to draw. For example, an arrow on the ground
                        // on run 10 draws on runs 0 to 9 and cancels on run 10, whatever the
                        // config says.
                        if (!arrow.isDead() && !arrow.isOnGround()) {
                                ParticleEffect.EXPLOSION_LARGE.display(0F, 0F, 0F, 0.1F, 1, arrow.getLocation(), 1000);
                                ParticleEffect.FIREWORKS_SPARK.display(0F, 0F, 0F, 0.1F, 1, arrow.getLocation(), 1000);
                        } else {
                            cancel();
                        }

                    }
                }.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
            }

    }
