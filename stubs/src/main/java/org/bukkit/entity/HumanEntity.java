// Stand-in for the Spigot 1.8 server (stubs/): a named entity that can have a chest menu open.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class HumanEntity extends Entity {
	private final String name;
	private Inventory menu;

	public HumanEntity(EntityType type, Location location, String name) {
		super(type, location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The menu this player has open, or null (the stand-in's console clicks in it). */
	public Inventory getMenu() {
		return menu;
	}

	public void openInventory(Inventory inventory) {
		menu = inventory;
		Bukkit.getServer().print(name + " opens menu \"" + inventory.getName() + "\"");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) {
				Bukkit.getServer().print("  slot " + slot + ": " + item);
			}
		}
	}

	public void closeInventory() {
		if (menu != null) {
			menu = null;
			Bukkit.getServer().print(name + "'s menu closes");
		}
	}
}
