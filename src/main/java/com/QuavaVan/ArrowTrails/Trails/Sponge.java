/*
 * Draws a sponge item-crack burst plus WATER_WAKE particles at an arrow's location each run, for
 * arrows shot by players selected for "sponge". A ProjectileLaunchEvent handler screens the
 * projectile, shooter, selection and permission, then starts a repeating task for each arrow. The
 * task reads ShowGroundParticles each run. It stops when the arrow is dead, or when the arrow is
 * on the ground and that option is false.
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

public class Sponge implements Listener {

    public boolean enabled;
    public Main plugin;

    /**
     * Registers the listener before storing the plugin. The stored reference is what the task uses
     * for pEffects and getConfig.
     */
    public Sponge(Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;
    }

    @EventHandler
    public void onArrowThrow(ProjectileLaunchEvent event) {

        if(!(event.getEntity() instanceof Arrow))return;

                final Projectile arrow = event.getEntity();

                // Only player shooters pass, so the cast below cannot fail.
                if(!(arrow.getShooter() instanceof Player))return;

                final Player player = (Player) arrow.getShooter();

                // Returns unless plugin.pEffects gives "sponge" for this player and the player holds
                // arrowtrails.sponge.
                if (!(plugin.pEffects.get(player)=="sponge"))return;
                if(!player.hasPermission("arrowtrails.sponge"))return;

                // A new timer for each qualifying arrow, repeating with zero delay and period
                // until cancel() runs. The final arrow reference is shared across all runs of this
                // task.
                new BukkitRunnable() {
                    @Override
                    public void run() {


                        // Checking isDead first ends the task for removed arrows even when ground
                        // particles are enabled.
                        if (!arrow.isDead()) {
                            if (plugin.getConfig().getBoolean("ShowGroundParticles") == true) {
                                // Two calls per run. WATER_WAKE passes 0.05F and 10 where the
                                // item-crack call passes 0.1F and 5.
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.SPONGE, (byte) 0), 0F, 0F, 0F, 0.1F, 5, arrow.getLocation(), 1000);
                                ParticleEffect.WATER_WAKE.display(0F, 0F, 0F, 0.05F, 10, arrow.getLocation(), 1000);
                            } else if (arrow.isOnGround() == false) {
                                // Same pair as the branch above; keep both in step so the trail
                                // looks the same with the option on or off.
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.SPONGE, (byte) 0), 0F, 0F, 0F, 0.1F, 5, arrow.getLocation(), 1000);
                                ParticleEffect.WATER_WAKE.display(0F, 0F, 0F, 0.05F, 10, arrow.getLocation(), 1000);
                            } else {
                                // Reached only with the option off and the arrow on the ground.
                                cancel();
                            }
                        } else {
                            cancel();
                        }

                    }
                }.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
            }

    }
