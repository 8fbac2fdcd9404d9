// Stand-in for the Spigot 1.8 server (stubs/): what can shoot a projectile.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
