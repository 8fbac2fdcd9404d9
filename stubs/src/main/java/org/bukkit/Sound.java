// Stand-in for the Spigot 1.8 server (stubs/): the sounds the plug-in and its config.yml name.
package org.bukkit;

public enum Sound {
	NOTE_PIANO, NOTE_PLING, ORB_PICKUP
}
