/*
 * Spawns SLIME particles at an arrow's position on every run of a repeating task, for arrows shot
 * by a player whose pEffects entry is "slime" and who holds arrowtrails.slime. The launch handler
 * filters with early returns, then schedules a timer for each arrow. The timer stops when the
 * arrow dies, or when it lands if ShowGroundParticles is false.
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

public class Slime implements Listener {

    public boolean enabled;
    public Main plugin;

    /**
     * Registering here makes the listener live as soon as the object is built. The plugin is kept
     * for pEffects and the config.
     */
    public Slime(Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;
    }

    @EventHandler
    public void onArrowThrow(ProjectileLaunchEvent event) {

        if(!(event.getEntity() instanceof Arrow))return;

                final Projectile arrow = event.getEntity();

                if(!(arrow.getShooter() instanceof Player))return;

                final Player player = (Player) arrow.getShooter();

                // No pEffects entry gives null, which fails the match and returns.
                if (!(plugin.pEffects.get(player)=="slime"))return;
                if(!player.hasPermission("arrowtrails.slime"))return;

                new BukkitRunnable() {
                    @Override
                    public void run() {


                        // A dead arrow ends the task before the config is consulted.
                        if (!arrow.isDead()) {
                            // Both branches draw the same burst; the only difference is whether
                            // landing stops the task.
                            if (plugin.getConfig().getBoolean("ShowGroundParticles") == true) {
                                ParticleEffect.SLIME.display(0F, 0F, 0F, 0.1F, 6, arrow.getLocation(), 1000);
                            } else if (arrow.isOnGround() == false) {
                                ParticleEffect.SLIME.display(0F, 0F, 0F, 0.1F, 6, arrow.getLocation(), 1000);
                            } else {
                                cancel();
                            }
                        } else {
                            cancel();
                        }

                    }
                }.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
            }

    }
