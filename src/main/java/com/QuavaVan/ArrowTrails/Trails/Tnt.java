/*
 * Draws a TNT item-crack burst at an arrow's position on every run of a repeating task. It applies
 * to arrows shot by players whose pEffects entry is "tnt" and who hold arrowtrails.tnt. The launch
 * handler filters, then schedules one timer per arrow. The timer stops when the arrow dies, or
 * when it lands while ShowGroundParticles is false.
 */
package com.QuavaVan.ArrowTrails.Trails;

import com.QuavaVan.ArrowTrails.Main;
import com.QuavaVan.ArrowTrails.ParticleEffect;
import com.QuavaVan.ArrowTrails.ParticleEffect.ItemData;

import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Tnt implements Listener {

    public boolean enabled;
    public Main plugin;

    /**
     * Registers the listener and stores the plugin used for pEffects lookups and config reads.
     */
    public Tnt(Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;
    }

    @EventHandler
    public void onArrowThrow(ProjectileLaunchEvent event) {

        if(!(event.getEntity() instanceof Arrow))return;

                final Projectile arrow = event.getEntity();

                // Non-player shooters return here, so the cast on the next line is always to a
                // Player.
                if(!(arrow.getShooter() instanceof Player))return;

                final Player player = (Player) arrow.getShooter();

                // Null from pEffects, meaning no selection, fails the match and returns.
                if (!(plugin.pEffects.get(player)=="tnt"))return;
                if(!player.hasPermission("arrowtrails.tnt"))return;

                new BukkitRunnable() {
                    @Override
                    public void run() {


                        // A dead arrow always cancels, regardless of the config value.
                        if (!arrow.isDead()) {
                            // The config is read each run. With the option true, an arrow stuck in
                            // a block keeps emitting until it dies.
                            if (plugin.getConfig().getBoolean("ShowGroundParticles") == true) {
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.TNT, (byte) 0), 0F, 0F, 0F, 0.1F, 5, arrow.getLocation(), 1000);
                            } else if (arrow.isOnGround() == false) {
                                // In-flight branch with an identical call; changing the effect
                                // means changing both lines.
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.TNT, (byte) 0), 0F, 0F, 0F, 0.1F, 5, arrow.getLocation(), 1000);
                            } else {
                                // Only reached once the arrow is on the ground with the option
                                // false.
                                cancel();
                            }
                        } else {
                            cancel();
                        }

                    }
                }.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
            }

    }
