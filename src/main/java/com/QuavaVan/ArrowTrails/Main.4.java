package com.QuavaVan.ArrowTrails;

import com.QuavaVan.ArrowTrails.Trails.Bone;
import com.QuavaVan.ArrowTrails.Trails.Love;
import java.util.HashMap;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point and listener for the trail selection menu. It keeps each player's chosen
 * trail in memory and answers clicks in the menu.
 */
public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Holds each player's selected trail key. No entry means nothing was ever chosen, and "#234L"
	 * is stored when a player clears the trail. Entries are keyed by the Player object and are
	 * only written by a click that passes the permission check.
	 */
	public HashMap<Player, String> pEffects = new HashMap<Player, String>();
	
	public String noPerm = ChatColor.DARK_RED + "Sorry, but you dont have permission for this trail";
	public String alreadySel = ChatColor.GREEN + "You already selected this trail.";
	public String cleared = ChatColor.GREEN + "Cleard";
	public String invName = ChatColor.GOLD + "Arrow Trails";
	
	/**
	 * Metas are captured once when the plugin object is built. Later edits to the source items do
	 * not change what a click is compared against.
	 */
	ItemMeta customMeta = custom.getItemMeta();
	ItemMeta christmasMeta = christmas.getItemMeta();
	ItemMeta noPermMeta = noPermI.getItemMeta();
	
	private static int[] $SWITCH_TABLE$org$bukkit$Material;
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		
		// getWhoClicked returns a HumanEntity; the cast assumes only players click in this menu.
		Player p = (Player) e.getWhoClicked();
		
		//Prevents players from taking items out of the inventory
		if(e.getInventory().getName().equals(invName)) {
			e.setCancelled(true);
		}else {
			return;
		}
		
		// The meta comparisons below call getItemMeta on the clicked item. Empty slots, air and
		// items without meta close the menu instead.
		if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR || !e.getCurrentItem().hasItemMeta()) {
			p.closeInventory();
			return;
		}
		
		//Defaults
		if(e.getCurrentItem().getItemMeta().equals(customMeta)) {
			// Reassigns the same player already read above.
			p = (Player)e.getWhoClicked();
			// Each trail follows the same rule. Picking the trail already held only reports it,
			// and without the permission the map is left unchanged. Either way the menu closes.
			if(pEffects.get(p) != "custom") {
				if(p.hasPermission("arrowtrails.custom")) {
					// The custom trail reads its name from "CustomTrail.Name" rather than the
					// TrailNames section. The '&' codes are translated, so "&cMy Trail" is shown
					// in red followed by " selected.".
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("CustomTrail.Name")) + ChatColor.GOLD + " selected.");
					pEffects.put(p, "custom");
					p.closeInventory();
				}else {
					p.sendMessage(noPerm);
					p.closeInventory();
				}
				
			}else {
				p.sendMessage(alreadySel);
				p.closeInventory();
			}
		}else if(e.getCurrentItem().getItemMeta().equals(noPermMeta)) {
			p = (Player)e.getWhoClicked();
			// The inventory is neither closed nor left here, so this click still goes through the
			// material switch below.
			p.sendMessage(noPerm);
		}else if (e.getCurrentItem().getItemMeta().equals(christmasMeta)) {
			p = (Player)e.getWhoClicked();
			if(pEffects.get(p) != "christmas") {
				if(p.hasPermission("arrowtrails.christmas")) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Christmas")) + ChatColor.GOLD + " selected.");
					pEffects.put(p, "christmas");
					p.closeInventory();
				}else {
					p.sendMessage(noPerm);
					p.closeInventory();
				}
				
			}else {
				p.sendMessage(alreadySel);
				p.closeInventory();
			}
		}
		
		// Every item except the custom one reaches this switch, including the christmas and
		// no-permission items handled above. Any menu item is therefore also matched by its
		// material type, and an unmatched type closes the menu in the default branch.
		if(!e.getCurrentItem().getItemMeta().equals(customMeta))
		{
			// Cases are positions in the Material switch table, one per menu item
			switch($SWITCH_TABLE$org$bukkit$Material()[e.getCurrentItem().getType().ordinal()]) {
			
			//Removes Effect
			case 167:
				// Clearing only takes effect when some trail other than the cleared marker is
				// stored. A player with no entry or already cleared gets the short message, and
				// the menu stays open because this branch never closes it.
				if(pEffects.get(p) != "#234L" && pEffects.get(p) != null) {
					p.sendMessage(ChatColor.GOLD + "Trail " + ChatColor.AQUA + "cleared.");
					pEffects.put(p, "#234L");
					p.closeInventory();
				}else {
					p.sendMessage(cleared);
				}
				break;
			case 348:
				if(pEffects.get(p) != "angry") {
					if(p.hasPermission("arrowtrails.angry")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Angry")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "angry");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 209:
				if(pEffects.get(p) != "gold") {
					if(p.hasPermission("arrowtrails.gold")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Gold")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "gold");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 208:
				if(pEffects.get(p) != "iron") {
					if(p.hasPermission("arrowtrails.iron")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Iron")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "iron");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 207:
				if(pEffects.get(p) != "diamond") {
					if(p.hasPermission("arrowtrails.diamond")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Diamond")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "diamond");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
					
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 206:
				if(pEffects.get(p) != "coal") {
					if(p.hasPermission("arrowtrails.coal")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Coal")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "coal");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 176:
				if(pEffects.get(p) != "coin") {
					if(p.hasPermission("arrowtrails.coin")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Coin")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "coin");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 292:
				if(pEffects.get(p) != "fish") {
					if(p.hasPermission("arrowtrails.fish")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Fish")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "fish");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 38:
				if(pEffects.get(p) != "flower") {
					if(p.hasPermission("arrowtrails.flower")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Flower")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "flower");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 295:
				if(pEffects.get(p) != "bone") {
					if(p.hasPermission("arrowtrails.bone")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Bone")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "bone");
						// A new Bone is built on every successful selection, after the map already
						// holds "bone".
						new Bone(this);
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 41:
				if(pEffects.get(p) != "mushroom") {
					if(p.hasPermission("arrowtrails.mushroom")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',  this.getConfig().getString("TrailNames.Mushroom")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "mushroom");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 20:
				if(pEffects.get(p) != "sponge") {
					if(p.hasPermission("arrowtrails.sponge")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Sponge")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "sponge");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 33:
				if(pEffects.get(p) != "deadbush") {
					if(p.hasPermission("arrowtrails.deadbush")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Deadbush")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "deadbush");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
					
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 55:
				if(pEffects.get(p) != "treasure") {
					if(p.hasPermission("arrowtrails.treasure")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Treasure")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "treasure");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
				
			case 297:
				if(pEffects.get(p) != "cake") {
					if(p.hasPermission("arrowtrails.cake")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Cake")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "cake");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 274:
				if(pEffects.get(p) != "bleed") {
					if(p.hasPermission("arrowtrails.bleed")) {
						// The stored key and permission say "bleed" while the display name is read
						// from "TrailNames.Blood". Keep both spellings when editing.
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Blood")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "bleed");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 321:
				if(pEffects.get(p) != "rainbow") {
					if(p.hasPermission("arrowtrails.rainbow")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Rainbow")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "rainbow");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 284:
				if(pEffects.get(p) != "slime") {
					if(p.hasPermission("arrowtrails.slime")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Slime")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "slime");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 31:
				if(pEffects.get(p) != "web") {
					if(p.hasPermission("arrowtrails.web")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Web")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "web");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 275:
				if(pEffects.get(p) != "snow") {
					if(p.hasPermission("arrowtrails.snow")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Snow")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "snow");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 82:
				if(pEffects.get(p) != "cactus") {
					if(p.hasPermission("arrowtrails.cactus")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Cactus")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "cactus");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 85:
				if(pEffects.get(p) != "note") {
					if(p.hasPermission("arrowtrails.note")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Note")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "note");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 230:
				if(pEffects.get(p) != "tornado") {
					if(p.hasPermission("arrowtrails.tornado")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',this.getConfig().getString("TrailNames.Tornado")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "tornado");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 320:
				if(pEffects.get(p) != "flame") {
					if(p.hasPermission("arrowtrails.flame")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Flame")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "flame");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 47:
				if(pEffects.get(p) != "tnt") {
					if(p.hasPermission("arrowtrails.tnt")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Tnt")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "tnt");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 344:
				if(pEffects.get(p) != "firework") {
					if(p.hasPermission("arrowtrails.firework")) {
						// Stored as "firework" but named from "TrailNames.Fireworks".
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Fireworks")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "firework");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 323:
				if(pEffects.get(p) != "witch") {
					if(p.hasPermission("arrowtrails.witch")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Witch")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "witch");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 240:
				if(pEffects.get(p) != "breadcrumbs") {
					if(p.hasPermission("arrowtrails.breadcrumbs")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Breadcrumbs")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "breadcrumbs");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 88:
				if(pEffects.get(p) != "nether") {
					if(p.hasPermission("arrowtrails.nether")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Nether")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "nether");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 36:
				if(pEffects.get(p) != "cloud") {
					if(p.hasPermission("arrowtrails.cloud")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Cloud")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "cloud");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 203:
				if(pEffects.get(p) != "happy") {
					if(p.hasPermission("arrowtrails.happy")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Happy")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "happy");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 306:
				if(pEffects.get(p) != "meat") {
					if(p.hasPermission("arrowtrails.meat")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Meat")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "meat");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 269:
				if(pEffects.get(p) != "waterdrip") {
					if(p.hasPermission("arrowtrails.waterdrip")) {
						// Stored as "waterdrip" but named from "TrailNames.Water".
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Water")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "waterdrip");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 270:
				if(pEffects.get(p) != "lava") {
					if(p.hasPermission("arrowtrails.lava")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Lava")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "lava");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 39:
				if(pEffects.get(p) != "love") {
					if(p.hasPermission("arrowtrails.love")) {
						// Here the map is updated and Love is built before the message is sent, so
						// Love is constructed with "love" already stored for this player.
						pEffects.put(p, "love");
						new Love(this);
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Love")) + ChatColor.GOLD + " selected.");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 291:
				if(pEffects.get(p) != "color") {
					if(p.hasPermission("arrowtrails.color")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Color")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "color");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			case 117:
				if(pEffects.get(p) != "enchanted") {
					if(p.hasPermission("arrowtrails.enchanted")) {
						// Stored as "enchanted" but named from "TrailNames.Enchant".
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Enchant")) + ChatColor.GOLD + " selected.");
						pEffects.put(p, "enchanted");
						p.closeInventory();
					}else {
						p.sendMessage(noPerm);
						p.closeInventory();
					}
				}else {
					p.sendMessage(alreadySel);
					p.closeInventory();
				}
				break;
			// Any material without a case closes the menu with no message.
			default:
				p.closeInventory();
				break;
				
			}
		}
	}
	
	/**
	 * Same '&' translation used inline above, e.g. "&aReady" becomes green "Ready".
	 */
	public static String format(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}
}
