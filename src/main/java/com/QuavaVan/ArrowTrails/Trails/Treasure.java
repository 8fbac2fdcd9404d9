/*
 * Draws four item-crack bursts each run, using diamond, gold ingot, iron ingot and emerald item
 * data. It serves arrows shot by players whose pEffects entry is "treasure" and who hold
 * arrowtrails.treasure. The launch handler filters with early returns, then starts one repeating
 * task per arrow. Each run of the task re-reads ShowGroundParticles. The task cancels once the
 * arrow is dead, or once it is on the ground while that option is false.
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

public class Treasure implements Listener {

    public boolean enabled;
    public Main plugin;

    /**
     * Registration makes the listener receive launches; the stored plugin supplies pEffects and
     * the config.
     */
    public Treasure(Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;
    }

    @EventHandler
    public void onArrowThrow(ProjectileLaunchEvent event) {

        if(!(event.getEntity() instanceof Arrow))return;

                final Projectile arrow = event.getEntity();

                // Non-player shooters stop here, so the cast below cannot fail.
                if(!(arrow.getShooter() instanceof Player))return;

                final Player player = (Player) arrow.getShooter();

                // A player without a pEffects entry gets null, never matches "treasure", and
                // returns.
                if (!(plugin.pEffects.get(player)=="treasure"))return;
                if(!player.hasPermission("arrowtrails.treasure"))return;

                // One timer per arrow with zero delay and period, kept running until a cancel()
                // branch is reached.
                new BukkitRunnable() {
                    @Override
                    public void run() {


                        // The isDead check comes first, so removed arrows end the task even with
                        // ground particles on.
                        if (!arrow.isDead()) {
                            // When true, a stuck arrow keeps drawing all four bursts each run
                            // until it dies.
                            if (plugin.getConfig().getBoolean("ShowGroundParticles") == true) {
                                // All four calls pass 3 in the same position and differ in their
                                // fourth float: 0.1F for diamond and emerald, 0.05F for gold and
                                // 0.01F for iron.
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.DIAMOND, (byte) 0), 0F, 0F, 0F, 0.1F, 3, arrow.getLocation(), 1000);
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.GOLD_INGOT, (byte) 0), 0F, 0F, 0F, 0.05F, 3, arrow.getLocation(), 1000);
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.IRON_INGOT, (byte) 0), 0F, 0F, 0F, 0.01F, 3, arrow.getLocation(), 1000);
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.EMERALD, (byte) 0), 0F, 0F, 0F, 0.1F, 3, arrow.getLocation(), 1000);
                            } else if (arrow.isOnGround() == false) {
                                // These calls duplicate the branch above; edit both together so
                                // the trail stays the same with the option on or off.
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.DIAMOND, (byte) 0), 0F, 0F, 0F, 0.1F, 3, arrow.getLocation(), 1000);
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.GOLD_INGOT, (byte) 0), 0F, 0F, 0F, 0.05F, 3, arrow.getLocation(), 1000);
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.IRON_INGOT, (byte) 0), 0F, 0F, 0F, 0.01F, 3, arrow.getLocation(), 1000);
                                ParticleEffect.ITEM_CRACK.display(new ItemData(Material.EMERALD, (byte) 0), 0F, 0F, 0F, 0.1F, 3, arrow.getLocation(), 1000);
                            } else {
                                // Reached only when the option is false and the arrow has landed.
                                cancel();
                            }
                        } else {
                            cancel();
                        }

                    }
                }.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 0, 0);
            }

    }
