/*
 * Emits SNOWBALL particles behind arrows fired by a player whose pEffects entry is "snow" and who
 * has arrowtrails.snow. After the launch filters pass, a timer captures the arrow and draws at its
 * location each run. The timer cancels itself once the arrow is dead, or once it is on the ground
 * while ShowGroundParticles is false.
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

public class Snow implements Listener {

    public boolean enabled;
    public Main plugin;

    /**
     * Registers the listener with the plugin manager, then stores the plugin that the task reads
     * config and pEffects from.
     */
    public Snow(Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;
    }

    @EventHandler
    public void onArrowThrow(ProjectileLaunchEvent event) {

        if(!(event.getEntity() instanceof Arrow))return;

                final Projectile arrow = event.getEntity();

                // Non-player shooters stop here, which keeps the cast on the next line valid.
                if(!(arrow.getShooter() instanceof Player))return;

                final Player player = (Player) arrow.getShooter();

                // Players with no entry in pEffects get null and return here.
                if (!(plugin.pEffects.get(player)=="snow"))return;
                if(!player.hasPermission("arrowtrails.snow"))return;

                new BukkitRunnable() {
                    @Override
                    public void run() {


                        if (!arrow.isDead()) {
                            // ShowGroundParticles is re-read every run; when true, a landed arrow
                            // keeps drawing until it dies.
                            if (plugin.getConfig().getBoolean("ShowGroundParticles") == true) {
                                ParticleEffect.SNOWBALL.display(0F, 0F, 0F, 0.1F, 5, arrow.getLocation(), 1000);
                            } else if (arrow.isOnGround() == false) {
                                // Reached only when ShowGroundParticles is false. Once the arrow
                                // is on the ground, the next run falls to cancel().
                                ParticleEffect.SNOWBALL.display(0F, 0F, 0F, 0.1F, 5, arrow.getLocation(), 1000);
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
