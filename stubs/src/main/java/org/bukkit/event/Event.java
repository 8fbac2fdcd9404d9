// Stand-in for the Spigot 1.8 server (stubs/): an event the server fires to the listeners' @EventHandler methods.
package org.bukkit.event;

public abstract class Event {
}
