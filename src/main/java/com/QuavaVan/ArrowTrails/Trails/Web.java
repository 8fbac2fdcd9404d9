/*
 * Draws a cobweb item-crack burst at an arrow's location each run of a repeating task. It applies
 * to arrows fired by a player whose pEffects entry is "web" and who holds arrowtrails.web. After
 * the launch filters pass, a timer captures the arrow. The timer cancels itself when the arrow
 * dies, or when it lands if ShowGroundParticles is false.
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

public class Web implements Listener {

    public boolean enabled;
    public Main plugin;

    /**
     * Registers the listener before storing the plugin that the task reads config and pEffects
     * from.
     */
    public Web(Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;
    }

    @EventHandler
    public void onArrowThrow(ProjectileLaunchEvent event) {

        if(!(event.getEntity() instanceof Arrow))return;

                final Projectile arrow = event.getEntity();

                // Only arrows with a Player shooter continue, which keeps the cast on the next
                // line valid.
                if(!(arrow.getShooter() instanceof Player))return;

                final Player player = (Player) arrow.getShooter();

                // A missing pEffects entry gives null and returns here.
                if (!(plugin.pEffects.get(player)=="web"))return;
                if(!player.hasPermission("arrowtrails.web"))return;

                new BukkitRunnable() {
                    @Override
                    public void run() {


                        // A dead arrow ends the task first, whichever config branch would
                        // otherwise apply.
                        if (!arrow.isDead()) {
                            if (plugin.getConfig().getBoolean("ShowGroundParticles") == true) {
                                // With the option on, the burst keeps appearing at a stuck arrow's
                                // location until the arrow dies.
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.WEB, (byte) 0), 0F, 0F, 0F, 0.1F, 4, arrow.getLocation(), 1000);
                            } else if (arrow.isOnGround() == false) {
                                // Same call as above, reached only while the arrow is still in
                                // flight with the option off.
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.WEB, (byte) 0), 0F, 0F, 0F, 0.1F, 4, arrow.getLocation(), 1000);
                            } else {
                                // The arrow is on the ground with the option off, so the task
                                // stops.
                                cancel();
                            }
                        } else {
                            cancel();
                        }

                    }
                }.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
            }

    }
