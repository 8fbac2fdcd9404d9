/*
 * Draws a red bleeding trail behind arrows shot by players who picked "bleed" in plugin.pEffects
 * and hold arrowtrails.bleed. The launch handler filters the event and starts one repeating task
 * per arrow. Each run emits a redstone item-crack burst and a redstone-block dust burst at the
 * arrow. The task cancels itself when the arrow is dead or, with ShowGroundParticles false, once
 * the arrow is on the ground.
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

public class Bleed implements Listener {

    public boolean enabled;
    public Main plugin;

    public Bleed(Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;
    }

    @EventHandler
    public void onArrowThrow(ProjectileLaunchEvent event) {
        if (event.getEntity() instanceof Arrow) {
            // Declared final so the anonymous task below can capture it and keep reading the
            // arrow's state after this handler returns.
            final Arrow arrow = (Arrow) event.getEntity();
            if (arrow.getShooter() instanceof Player) {
                Player p = (Player) arrow.getShooter();
                if (plugin.pEffects.get(p) == "bleed") {
                    // The permission is checked only after the effect matches, so a player who
                    // still has bleed selected but lacks the permission gets no trail and no task.
                    if (!p.hasPermission("arrowtrails.bleed")) {
                        return;
                    }
                    BukkitRunnable task = new BukkitRunnable() {
                        @Override
                        public void run() {
                            if (!arrow.isDead()) {
                                // The config is read on every run rather than once, so a changed
                                // in-memory value also applies to trails already in flight.
                                if (plugin.getConfig().getBoolean("ShowGroundParticles")) {
                                    ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.REDSTONE, (byte) 0), 0.0F, 0.0F, 0.0F, 0.1f, 5, arrow.getLocation(), 1000.0);
                                    ParticleEffect.BLOCK_DUST.display(new ParticleEffect.BlockData(Material.REDSTONE_BLOCK, (byte) 0), 0.0F, 0.0F, 0.0F, 0.1f, 5, arrow.getLocation(), 1000.0);
                                } else {
                                    if (!arrow.isOnGround()) {
                                        ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.REDSTONE, (byte) 0), 0.0F, 0.0F, 0.0F, 0.1f, 5, arrow.getLocation(), 1000.0);
                                        ParticleEffect.BLOCK_DUST.display(new ParticleEffect.BlockData(Material.REDSTONE_BLOCK, (byte) 0), 0.0F, 0.0F, 0.0F, 0.1f, 5, arrow.getLocation(), 1000.0);
                                    } else {
                                        cancel();
                                    }
                                }
                            } else {
                                cancel();
                            }
                        }
                    };
                    // Starts with no delay and repeats; the owning plugin is found by the name
                    // ArrowTrails rather than through the plugin field.
                    task.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0L, 0L);
                }
            }
        }
    }
}
