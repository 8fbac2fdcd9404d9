package com.QuavaVan.ArrowTrails.Trails;

import com.QuavaVan.ArrowTrails.Main;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Plays a configured firework effect along the flight path of arrows shot by players whose
 * selected effect is "firework".
 */
public class Firework implements Listener
{

    public boolean enabled;
    public Main c;

    public Firework(Main p)
    {
        p.getServer().getPluginManager().registerEvents(this, p);
        c = p;
    }

    @EventHandler
    public void onArrowThrow(ProjectileLaunchEvent d)
    {
        if (d.getEntity() instanceof Arrow)
        {
            final Projectile arrow = (Arrow)d.getEntity();
            if (arrow.getShooter() instanceof Player)
            {
                Player player = (Player)arrow.getShooter();

                // This is built from config on every arrow a player launches, before the effect
                // check. An unknown ExplosionType name makes valueOf throw. A colour part outside
                // 0 to 255 makes fromRGB throw.
                final FireworkEffect fireworkEffects = FireworkEffect.builder()
                        .flicker(c.getConfig().getBoolean("Firework.Flicker"))
                        .trail(c.getConfig().getBoolean("Firework.Trail"))
                        .with(FireworkEffect.Type.valueOf(c.getConfig().getString("Firework.ExplosionType")))
                        .withColor(Color.fromRGB(c.getConfig().getInt("Firework.BaseColorR"), c.getConfig().getInt("Firework.BaseColorG"), c.getConfig().getInt("Firework.BaseColorB")))
                        .withFade(Color.fromRGB(c.getConfig().getInt("Firework.FadeColorR"), c.getConfig().getInt("Firework.FadeColorG"), c.getConfig().getInt("Firework.FadeColorB")))
                        .build();

                if(c.pEffects.get(player) == "firework") {
                    if (player.hasPermission("arrowtrails.firework")) {
                        BukkitRunnable b = new BukkitRunnable() {
                            @Override
                            public void run() {
                                Main c = Firework.this.c;
                                if (!arrow.isDead()) {
                                    // There is no ShowGroundParticles check here, so this trail
                                    // always stops once the arrow lands.
                                    if (!arrow.isOnGround()) {
                                        Location location = arrow.getLocation();
                                        // A new instance is created every tick at the arrow's
                                        // current position and is not kept. The same effect built
                                        // at launch is reused for every tick.
                                        FireworkEffectPlayer fireworkEffectPlayer = new FireworkEffectPlayer(fireworkEffects, location);
                                    } else {
                                        this.cancel();
                                    }
                                } else {
                                    this.cancel();
                                }
                            }
                        };
                        // It starts one tick after launch and repeats every tick until one of the
                        // cancel branches runs.
                        b.runTaskTimer(arrow.getServer().getPluginManager().getPlugin("ArrowTrails"), 1, 1);
                    }
                }
            }
        }
    }
}
