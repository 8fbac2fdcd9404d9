// Stand-in for the Spigot 1.8 server (stubs/): an event a listener can cancel.
package org.bukkit.event;

public interface Cancellable {
	boolean isCancelled();

	void setCancelled(boolean cancel);
}
