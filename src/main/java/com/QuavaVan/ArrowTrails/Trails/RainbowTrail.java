/*
 * Draws a wool item-crack trail behind arrows shot by players whose pEffects entry is "rainbow"
 * and who hold arrowtrails.rainbow. The constructor registers the listener. Each launch then
 * passes a chain of early returns: the projectile must be an arrow, the shooter a player, and the
 * selected effect and permission must match. It then starts a repeating task tied to that one
 * arrow. The task reads ShowGroundParticles on every run and cancels itself once the arrow is
 * dead, or once it lands when that value is false.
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

public class RainbowTrail implements Listener {

    public boolean enabled;
    public Main plugin;

    /**
     * Registers this listener with the plugin's manager so every launch reaches onArrowThrow, and
     * keeps the plugin for its pEffects map and the config read on each run.
     */
    public RainbowTrail(Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;
    }

    @EventHandler
    public void onArrowThrow(ProjectileLaunchEvent event) {

        // Other projectiles are ignored.
        if(!(event.getEntity() instanceof Arrow))return;

                final Projectile arrow = event.getEntity();

                // Arrows with a non-player shooter stop here, which keeps the cast on the next
                // line from failing.
                if(!(arrow.getShooter() instanceof Player))return;

                final Player player = (Player) arrow.getShooter();

                // A player with no pEffects entry yields null, which never matches, so no trail
                // starts for them.
                if (!(plugin.pEffects.get(player)=="rainbow"))return;
                if(!player.hasPermission("arrowtrails.rainbow"))return;

                // One task per arrow, with zero delay and zero period ticks so it repeats on the
                // scheduler's shortest interval. The arrow is final so the anonymous runnable can
                // capture it across runs. The timer keeps firing until cancel() is called.
                new BukkitRunnable() {
                    @Override
                    public void run() {

                        // The dead check comes before the config check, so a removed arrow always
                        // ends the task whatever ShowGroundParticles says.
                        if (!arrow.isDead()) {
                            // The config is read on each run, so toggling ShowGroundParticles
                            // affects arrows already in flight. When true, an arrow stuck in a
                            // block keeps emitting until it dies.
                            if (plugin.getConfig().getBoolean("ShowGroundParticles") == true) {
                                // Seven calls per run, identical except for the wool data byte,
                                // all at the arrow's current location. The order of these lines is
                                // the order they are drawn within one run.
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.WOOL, (byte) 14), 0F, 0F, 0F, 0.1F, 2, arrow.getLocation(), 1000);
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.WOOL, (byte) 1), 0F, 0F, 0F, 0.1F, 2, arrow.getLocation(), 1000);
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.WOOL, (byte) 4), 0F, 0F, 0F, 0.1F, 2, arrow.getLocation(), 1000);
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.WOOL, (byte) 5), 0F, 0F, 0F, 0.1F, 2, arrow.getLocation(), 1000);
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.WOOL, (byte) 3), 0F, 0F, 0F, 0.1F, 2, arrow.getLocation(), 1000);
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.WOOL, (byte) 11), 0F, 0F, 0F, 0.1F, 2, arrow.getLocation(), 1000);
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.WOOL, (byte) 10), 0F, 0F, 0F, 0.1F, 2, arrow.getLocation(), 1000);
                            } else if (arrow.isOnGround() == false) {
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.WOOL, (byte) 14), 0F, 0F, 0F, 0.1F, 2, arrow.getLocation(), 1000);
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.WOOL, (byte) 1), 0F, 0F, 0F, 0.1F, 2, arrow.getLocation(), 1000);
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.WOOL, (byte) 4), 0F, 0F, 0F, 0.1F, 2, arrow.getLocation(), 1000);
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.WOOL, (byte) 5), 0F, 0F, 0F, 0.1F, 2, arrow.getLocation(), 1000);
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.WOOL, (byte) 3), 0F, 0F, 0F, 0.1F, 2, arrow.getLocation(), 1000);
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.WOOL, (byte) 11), 0F, 0F, 0F, 0.1F, 2, arrow.getLocation(), 1000);
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.WOOL, (byte) 10), 0F, 0F, 0F, 0.1F, 2, arrow.getLocation(), 1000);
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
