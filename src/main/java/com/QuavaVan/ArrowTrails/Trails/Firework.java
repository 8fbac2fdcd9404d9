/*
 * Spawns firework effects along the flight of arrows shot by players whose pEffects entry is
 * "firework" and who have arrowtrails.firework. For each player-shot arrow, the listener builds
 * one FireworkEffect from the Firework.* config keys. It then starts a task that creates a
 * FireworkEffectPlayer with that effect at the arrow's location on every run. The task cancels
 * itself when the arrow dies or touches the ground; no ShowGroundParticles setting is consulted
 * here.
 */
package com.QuavaVan.ArrowTrails.Trails;

import com.QuavaVan.ArrowTrails.Main;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Firework implements Listener
{

    public boolean enabled;
    public Main plugin;

    public Firework(Main plugin)
    {
        // Each constructed instance registers its own handler.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;
    }

    @EventHandler
    public void onArrowThrow(ProjectileLaunchEvent event)
    {
        if (event.getEntity() instanceof Arrow)
        {
            final Projectile arrow = event.getEntity();
            if (arrow.getShooter() instanceof Player)
            {
                Player player = (Player)arrow.getShooter();

                // The effect is built for every arrow a player shoots, before the selection check.
                // If ExplosionType is missing or not a FireworkEffect.Type constant name, valueOf
                // throws. A colour component outside 0 to 255 makes fromRGB throw. Either failure
                // aborts the handler.
                final FireworkEffect fireworkEffects = FireworkEffect.builder()
                        .flicker(plugin.getConfig().getBoolean("Firework.Flicker"))
                        .trail(plugin.getConfig().getBoolean("Firework.Trail"))
                        .with(FireworkEffect.Type.valueOf(plugin.getConfig().getString("Firework.ExplosionType")))
                        .withColor(Color.fromRGB(plugin.getConfig().getInt("Firework.BaseColorR"), plugin.getConfig().getInt("Firework.BaseColorG"), plugin.getConfig().getInt("Firework.BaseColorB")))
                        .withFade(Color.fromRGB(plugin.getConfig().getInt("Firework.FadeColorR"), plugin.getConfig().getInt("Firework.FadeColorG"), plugin.getConfig().getInt("Firework.FadeColorB")))
                        .build();

                if(plugin.pEffects.get(player) == "firework") {
                    if (player.hasPermission("arrowtrails.firework")) {
                        BukkitRunnable run = new BukkitRunnable() {
                            @Override
                            public void run() {
                                if (!arrow.isDead()) {
                                    if (!arrow.isOnGround()) {
                                        // The effect is captured once as a final and reused by
                                        // every run of this task, so config edits apply only to
                                        // arrows launched afterwards.
                                        new FireworkEffectPlayer(fireworkEffects, arrow.getLocation());
                                    } else {
                                        this.cancel();
                                    }
                                } else {
                                    this.cancel();
                                }
                            }
                        };
                        // The task waits one tick, then repeats every tick.
                        run.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 1, 1);
                    }
                }
            }
        }
    }
}
