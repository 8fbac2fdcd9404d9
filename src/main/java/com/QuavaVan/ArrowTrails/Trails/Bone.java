/*
 * Draws a bone-fragment particle trail behind arrows shot by players who picked "bone" in
 * plugin.pEffects and hold arrowtrails.bone. The launch handler starts one repeating task per
 * qualifying arrow. Each run emits a bone item-crack burst at the arrow until the arrow is dead,
 * or until it lands when ShowGroundParticles is false.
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

public class Bone implements Listener {

    public boolean enabled;
    public Main plugin;

    public Bone(Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;
    }

    @EventHandler
    public void onArrowThrow(ProjectileLaunchEvent event) {
        if(event.getEntity() instanceof Arrow) {
            final Arrow arrow = (Arrow) event.getEntity();
            // Arrows from dispensers or mobs have a non-player shooter and are skipped, because
            // the effect lookup is keyed by player.
            if(arrow.getShooter() instanceof Player) {
                Player p = (Player) arrow.getShooter();
                if (plugin.pEffects.get(p) == "bone") {
                    if(!p.hasPermission("arrowtrails.bone")) {
                        return;
                    }
                    BukkitRunnable task = new BukkitRunnable() {
                        @Override
                        public void run() {
                            if (!arrow.isDead()) {
                                if (plugin.getConfig().getBoolean("ShowGroundParticles")) {
                                    ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.BONE, (byte) 0), 0.0F, 0.0F, 0.0F, 0.1f, 5, arrow.getLocation(), 1000.0);
                                } else {
                                    // Reached only when ground particles are off. Cancelling is
                                    // final: the task does not restart if the arrow later leaves
                                    // the ground.
                                    if (!arrow.isOnGround()) {
                                        ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(Material.BONE, (byte) 0), 0.0F, 0.0F, 0.0F, 0.1f, 5, arrow.getLocation(), 1000.0);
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
