/*
 * Spawns SPELL_WITCH particles at an arrow's position each run, for arrows shot by players whose
 * pEffects entry is "witch" and who hold arrowtrails.witch. The launch handler filters with early
 * returns, then schedules a per-arrow timer. The timer stops when the arrow dies, or when it lands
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

public class WitchMagic implements Listener {

    public boolean enabled;
    public Main plugin;

    /**
     * Registers the listener with the plugin manager and stores the plugin for pEffects and the
     * config.
     */
    public WitchMagic(Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;
    }

    @EventHandler
    public void onArrowThrow(ProjectileLaunchEvent event) {

        if(!(event.getEntity() instanceof Arrow))return;

                final Projectile arrow = event.getEntity();

                // Non-player shooters return here, so the cast below is always valid.
                if(!(arrow.getShooter() instanceof Player))return;

                final Player player = (Player) arrow.getShooter();

                // The selection key and the permission node both use "witch", not the class name.
                // A player with no entry gets null and returns.
                if (!(plugin.pEffects.get(player)=="witch"))return;
                if(!player.hasPermission("arrowtrails.witch"))return;

                new BukkitRunnable() {
                    @Override
                    public void run() {


                        // The dead check runs before the config read, so removed arrows always end
                        // the task.
                        if (!arrow.isDead()) {
                            // ShowGroundParticles is read each run; when true, a landed arrow
                            // keeps drawing until it dies.
                            if (plugin.getConfig().getBoolean("ShowGroundParticles") == true) {
                                ParticleEffect.SPELL_WITCH.display(0F, 0F, 0F, 0.1F, 5, arrow.getLocation(), 1000);
                            } else if (arrow.isOnGround() == false) {
                                ParticleEffect.SPELL_WITCH.display(0F, 0F, 0F, 0.1F, 5, arrow.getLocation(), 1000);
                            } else {
                                // Reached only when the option is false and the arrow is on the
                                // ground.
                                cancel();
                            }
                        } else {
                            cancel();
                        }

                    }
                }.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
            }

    }
