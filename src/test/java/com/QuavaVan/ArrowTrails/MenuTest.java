/*
 * Checks the chest menu that /at opens: its fixed layout, the layout built from a player's nodes,
 * and what clicks do. open reads the menu from the first online player, so each console in these
 * tests joins just one player. Clicking an icon must store the same key as the command, which ties
 * the fixed slot order to CommandTest.TRAILS.
 */
package com.QuavaVan.ArrowTrails;

import static com.QuavaVan.ArrowTrails.Console.c;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MenuTest {
	/**
	 * The text form of the locked pane that stands in the place of a trail the player may not use.
	 * Comparing the whole toString output checks type, data, name and lore at once.
	 */
	private static final String PANE = "STAINED_GLASS_PANE:14 \"" + c("&cLocked") + "\" lore [" + c("&7You do not have permission for this trail.") + "]";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Inventory open(Console console, String name) {
		console.run(name + " /at");
		// Works only while a single player is online, because it takes whichever player the
		// iterator yields first.
		return ((Player) console.server.getOnlinePlayers().iterator().next()).getMenu();
	}

	@Test
	public void fixedLayoutHas37IconsAndTheClearButton() throws Exception {
		Console console = new Console(folder.getRoot(), null);
		console.run("join Op op");
		Inventory menu = open(console, "Op");
		assertEquals(c("&6Arrow Trails"), menu.getName());
		for (int slot = 0; slot < 54; slot++) {
			// Slots 0 to 36 hold the 37 trail icons and slot 53 holds the clear button; every
			// other slot of the 54 must stay empty.
			assertEquals("slot " + slot, slot < 37 || slot == 53, menu.getItem(slot) != null);
		}
		assertEquals(Material.EMERALD, menu.getItem(0).getType());
		assertEquals(Material.BARRIER, menu.getItem(53).getType());

		// A new folder keeps this server's config.yml apart from the first server's.
		Console older = new Console(folder.newFolder(), "GUI:\n  OlderVersion: true\n");
		older.run("join Op op");
		// OlderVersion changes the clear button's material.
		assertEquals(Material.ACTIVATOR_RAIL, open(older, "Op").getItem(53).getType());
	}

	@Test
	public void permissionLayoutListsPermittedIconsInCheckOrderWithPanesForTheRest() throws Exception {
		Console console = new Console(folder.getRoot(), "GUI:\n  PermissionItems: true\n");
		console.run("join Steve", "perm Steve arrowtrails.gui", "perm Steve arrowtrails.coin", "perm Steve arrowtrails.gold",
				"perm Steve arrowtrails.christmas", "perm Steve arrowtrails.breadcrumbs");
		Inventory menu = open(console, "Steve");
		// Panes fill the places of trails Steve lacks. In check order coin is third and gold
		// eighth, so they land in slots 2 and 7.
		assertEquals(PANE, menu.getItem(0).toString());
		assertEquals(PANE, menu.getItem(1).toString());
		assertEquals(Material.DOUBLE_PLANT, menu.getItem(2).getType());
		assertEquals(Material.GOLD_INGOT, menu.getItem(7).getType());
		assertEquals(PANE, menu.getItem(35).toString());
		// Christmas, which is absent from the fixed layout, appears here at 36, which pushes
		// breadcrumbs to 37. The clear button stays at 53.
		assertEquals(Material.INK_SACK, menu.getItem(36).getType());
		assertEquals(Material.BREAD, menu.getItem(37).getType());
		assertEquals(Material.BARRIER, menu.getItem(53).getType());

		// A pane is clickable too, and answers with the no-permission message instead of selecting
		// anything.
		String out = console.run("Steve click 0");
		assertTrue(out, out.contains("to Steve: " + c("&4Sorry, but you dont have permission for this trail")));
		// The menu is reopened before each click, since a click that selects also closes it.
		assertTrue(console.run("Steve /at", "Steve click 36").contains(c("&2Christmas&6 selected.")));
		assertTrue(console.run("Steve /at", "Steve click 37").contains(c("&6Breadcrumbs&6 selected.")));

		// With panes off, the permitted icons pack from slot 0 and the remaining slots stay empty.
		Console noPanes = new Console(folder.newFolder(), "GUI:\n  PermissionItems: true\n  PermissionGlassEnabled: false\n");
		noPanes.run("join Steve", "perm Steve arrowtrails.gui", "perm Steve arrowtrails.coin", "perm Steve arrowtrails.gold");
		menu = open(noPanes, "Steve");
		assertEquals(Material.DOUBLE_PLANT, menu.getItem(0).getType());
		assertEquals(Material.GOLD_INGOT, menu.getItem(1).getType());
		assertNull(menu.getItem(2));
	}

	@Test
	public void eachIconClickedSelectsItsOwnTrail() throws Exception {
		Console console = new Console(folder.getRoot(), null);
		console.run("join Op op");
		for (int slot = 0; slot < CommandTest.TRAILS.length; slot++) {
			String[] trail = CommandTest.TRAILS[slot];
			// The slot number doubles as the index into TRAILS, so reordering either the menu or
			// the table makes this fail.
			String out = console.run("Op /at", "Op click " + slot);
			assertTrue("slot " + slot + ": " + out, out.contains("to Op: " + c(trail[1] + "&6 selected.")) && out.contains("Op's menu closes"));
			// The click stored the same key as the command does.
			assertTrue("slot " + slot, console.run("Op /at " + trail[0]).contains(c("&aYou already selected this trail.")));
		}
	}

	@Test
	public void clearButtonEmptySlotAndNothingCanBeTakenOut() throws Exception {
		Console console = new Console(folder.getRoot(), null);
		console.run("join Op op", "Op /at love");
		// The output must not contain "takes": the clear button acts but stays in the menu.
		String out = console.run("Op /at", "Op click 53");
		assertTrue(out, out.contains(c("&6Trail &bcleared.")) && !out.contains("takes"));
		assertTrue(console.run("Op /at", "Op click 53").contains(c("&aYou have no trail to clear.")));
		// Slot 45 is in the empty rows between the icons and the clear button; clicking it closes
		// the menu and moves nothing.
		out = console.run("Op click 45");
		assertTrue(out, out.contains("Op's menu closes"));
		assertFalse(out, out.contains("takes"));
	}
}
