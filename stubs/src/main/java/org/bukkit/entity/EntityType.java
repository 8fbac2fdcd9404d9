// Stand-in for the Spigot 1.8 server (stubs/): the entity types the plug-in names.
package org.bukkit.entity;

public enum EntityType {
	ARROW, FIREWORK, PLAYER
}
