// Stand-in for the Spigot 1.8 server (stubs/): a loaded plug-in.
package org.bukkit.plugin;

public interface Plugin {
	String getName();

	void onEnable();

	void onDisable();
}
