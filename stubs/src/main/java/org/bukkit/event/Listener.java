// Stand-in for the Spigot 1.8 server (stubs/): the mark of a class with @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
