package com.QuavaVan.ArrowTrails;
import com.QuavaVan.ArrowTrails.Trails.Gold;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Builds and opens the trail picker menu. Three icons are kept as fields and reused on every open,
 * so their display names are reapplied each call. The rest are rebuilt from config each time.
 */
public class Main extends JavaPlugin implements Listener{
	ItemStack Gold = new ItemStack(Material.GOLD_INGOT);
	ItemMeta goldMeta = Gold.getItemMeta();
	/**
	 * Material.valueOf needs the config value to match an enum constant name exactly. A missing or
	 * misspelled icon throws instead of falling back to a default.
	 */
	ItemStack custom = new ItemStack(Material.valueOf(getConfig().getString("CustomTrail.Icon")));
	ItemMeta customMeta = custom.getItemMeta();
	ItemStack christmas = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Christmas")));
	ItemMeta christmasMeta = christmas.getItemMeta();
	/**
	 * The 14 is passed as the item's data value. Every trail the player may not use is shown with
	 * this one shared pane.
	 */
	ItemStack noPermI = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)14);

	/**
	 * Every config key read here must be present. A missing name or icon throws part-way through,
	 * and the menu never opens.
	 */
	public void openGUI(Player p) {
		// 54 slots is six rows of nine, the largest chest size. Slot 53, the last one, is held for
		// the clear button in both layouts. The title accepts '&' color codes.
		Inventory guiInv = Bukkit.createInventory(null, 54, ChatColor.translateAlternateColorCodes('&', getConfig().getString("GUI.Name")));
		//New item stacks
		//Rainbow
		ItemStack rainbow = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Rainbow")));
		// getItemMeta hands back a copy, so each edited meta must be written back with setItemMeta
		// before the stack is placed. Otherwise the display name is lost.
		ItemMeta rainbowMeta = rainbow.getItemMeta();
		//Flame
		ItemStack flame = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Flame")));
		ItemMeta flameMeta = flame.getItemMeta();
		//Note
		ItemStack note = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Note")));
		ItemMeta noteMeta = note.getItemMeta();
		// Water Drip
		ItemStack waterDrip = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Water")));
		ItemMeta waterDripMeta = waterDrip.getItemMeta();
		// Lava Drip
		ItemStack lavaDrip = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Lava")));
		ItemMeta lavaDripMeta = lavaDrip.getItemMeta();
		//Enchant
		ItemStack enchant = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Enchant")));
		ItemMeta enchantMeta = enchant.getItemMeta();
		//Slime
		ItemStack slime = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Slime")));
		ItemMeta slimeMeta = slime.getItemMeta();
		//Snow
		ItemStack snow = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Snow")));
		ItemMeta snowMeta = snow.getItemMeta();
		//Love
		ItemStack love = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Love")));
		ItemMeta loveMeta = love.getItemMeta();
		//Firework
		ItemStack firework = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Fireworks")));
		ItemMeta fireworkMeta = firework.getItemMeta();
		//Bone
		ItemStack bone = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Bone")));
		ItemMeta boneMeta = bone.getItemMeta();
		// Blood
		ItemStack blood = new ItemStack(Material.REDSTONE);
		ItemMeta bloodMeta = blood.getItemMeta();
		//TNT
		ItemStack tnt = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Tnt")));
		ItemMeta tntMeta = tnt.getItemMeta();
		//Treasure
		ItemStack treasure = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Treasure")));
		ItemMeta treasureMeta = treasure.getItemMeta();
		//Clear Arrows
		ItemStack clearArrows = new ItemStack(Material.POTATO);
		ItemMeta clearArrowsMeta = clearArrows.getItemMeta();
		//Flower
		ItemStack flower = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Flower")));
		ItemMeta flowerMeta = flower.getItemMeta();
		//Meat
		ItemStack meat = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Meat")));
		ItemMeta meatMeta = meat.getItemMeta();
		//Cloud
		ItemStack cloud = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Cloud")));
		ItemMeta cloudMeta = cloud.getItemMeta();
		//Fish
		ItemStack fish = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Fish")));
		ItemMeta fishMeta = fish.getItemMeta();
		//Mushroom
		ItemStack mushroom = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Mushroom")));
		ItemMeta mushroomMeta = mushroom.getItemMeta();
		//Web
		ItemStack web = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Web")));
		ItemMeta webMeta = web.getItemMeta();
		//Happy
		ItemStack trueHappy = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Happy")));
		ItemMeta trueHappyMeta = trueHappy.getItemMeta();
		//Nether
		ItemStack nether = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Nether")));
		ItemMeta netherMeta = nether.getItemMeta();
		//Angry
		ItemStack angry = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Angry")));
		ItemMeta angryMeta = angry.getItemMeta();
		//Sponge
		ItemStack sponge = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Sponge")));
		ItemMeta spongeMeta = sponge.getItemMeta();
		//Cake
		ItemStack cake = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Cake")));
		ItemMeta cakeMeta = cake.getItemMeta();
		//Color
		ItemStack color = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Color")));
		ItemMeta colorMeta = color.getItemMeta();
		//Coal
		ItemStack coal = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Coal")));
		ItemMeta coalMeta = coal.getItemMeta();
		//Iron
		ItemStack iron = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Iron")));
		ItemMeta ironMeta = coal.getItemMeta();
		//Tornado
		ItemStack tornado = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Gold")));
		ItemMeta tornadoMeta = tornado.getItemMeta();
		//Diamond
		ItemStack diamond = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Diamond")));
		ItemMeta diamondMeta = coal.getItemMeta();
		//Cactus
		ItemStack cactus = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Cactus")));
		ItemMeta cactusMeta = cactus.getItemMeta();
		//Deadbush
		ItemStack deadbush = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Deadbush")));
		ItemMeta deadbushMeta = deadbush.getItemMeta();
		//Coin
		ItemStack coin = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Coin")));
		ItemMeta coinMeta = coin.getItemMeta();
		//Witch
		ItemStack witch = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Witch")));
		ItemMeta witchMeta = witch.getItemMeta();
		//Halloween
		ItemStack halloween = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Halloween")));
		ItemMeta halloweenMeta = halloween.getItemMeta();

		// The data value set here stays on the shared field each time the menu is built.
		christmas.setDurability((short) 2);

		//Custom
		custom.setType(Material.valueOf(getConfig().getString("CustomTrail.Icon")));
		ItemStack bread = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Breadcrumbs")));
		ItemMeta breadMeta = bread.getItemMeta();

		//Set item display names
		rainbowMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Rainbow")));
		rainbow.setItemMeta(rainbowMeta);
		flameMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Flame")));
		flame.setItemMeta(flameMeta);
		noteMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Note")));
		note.setItemMeta(noteMeta);
		waterDripMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Water")));
		waterDrip.setItemMeta(waterDripMeta);
		lavaDripMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Lava")));
		lavaDrip.setItemMeta(lavaDripMeta);
		enchantMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Enchant")));
		enchant.setItemMeta(enchantMeta);
		slimeMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Slime")));
		slime.setItemMeta(slimeMeta);
		snowMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Snow")));
		snow.setItemMeta(snowMeta);
		loveMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Love")));
		love.setItemMeta(loveMeta);
		fireworkMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Fireworks")));
		firework.setItemMeta(fireworkMeta);
		boneMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Bone")));
		bone.setItemMeta(boneMeta);
		bloodMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Blood")));
		blood.setItemMeta(bloodMeta);
		tntMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Tnt")));
		tnt.setItemMeta(tntMeta);
		treasureMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Treasure")));
		treasure.setItemMeta(treasureMeta);
		clearArrowsMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Clear")));
		clearArrows.setItemMeta(clearArrowsMeta);
		flowerMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Flower")));
		flower.setItemMeta(flowerMeta);
		meatMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Meat")));
		meat.setItemMeta(meatMeta);
		cloudMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Cloud")));
		cloud.setItemMeta(cloudMeta);
		fishMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Fish")));
		fish.setItemMeta(fishMeta);
		mushroomMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Mushroom")));
		mushroom.setItemMeta(mushroomMeta);
		webMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Web")));
		web.setItemMeta(webMeta);
		trueHappyMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Happy")));
		trueHappy.setItemMeta(trueHappyMeta);
		netherMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Nether")));
		nether.setItemMeta(netherMeta);
		angryMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Angry")));
		angry.setItemMeta(angryMeta);
		spongeMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Sponge")));
		sponge.setItemMeta(spongeMeta);
		cakeMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Cake")));
		cake.setItemMeta(cakeMeta);
		colorMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Color")));
		color.setItemMeta(colorMeta);
		coalMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Coal")));
		coal.setItemMeta(coalMeta);
		ironMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Iron")));
		iron.setItemMeta(ironMeta);
		diamondMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Diamond")));
		diamond.setItemMeta(diamondMeta);
		cactusMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Cactus")));
		cactus.setItemMeta(cactusMeta);
		deadbushMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Deadbush")));
		deadbush.setItemMeta(deadbushMeta);
		tornadoMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Tornado")));
		tornado.setItemMeta(tornadoMeta);
		coinMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Coin")));
		coin.setItemMeta(coinMeta);
		goldMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Gold")));
		Gold.setItemMeta(goldMeta);
		customMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("CustomTrail.Name")));
		custom.setItemMeta(customMeta);
		witchMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Witch")));
		witch.setItemMeta(witchMeta);
		halloweenMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Halloween")));
		halloween.setItemMeta(halloweenMeta);
		christmasMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Christmas")));
		christmas.setItemMeta(christmasMeta);
		breadMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Breadcrumbs")));
		bread.setItemMeta(breadMeta);

		// The clear button's material is set after its meta has been applied. The flag picks a
		// fallback icon for servers whose material set has no barrier.
		if(!getConfig().getBoolean("GUI.OlderVersion")) {
			clearArrows.setType(Material.BARRIER);
		} else {
			clearArrows.setType(Material.ACTIVATOR_RAIL);
		}
		// With PermissionItems on, slots fill from 0 upward in the order of the checks below, not
		// in the fixed order of the other branch. A missing permission either leaves a pane or, if
		// panes are off, takes no slot, so later icons move forward. The checks also use their own
		// names, such as "bleed" for blood and "enchanted" for enchant.
		if(getConfig().getBoolean("GUI.PermissionItems")) {
			if(!(p.hasPermission("arrowtrails.custom"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					// Panes go in with setItem at firstEmpty rather than addItem. addItem would
					// merge the identical panes into one stack, and each denied trail would no
					// longer keep its own slot.
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				// A granted trail is appended with addItem, which also fills the next free slot
				// from the start. Panes and icons therefore interleave in check order.
				guiInv.addItem(custom);
			}
			if(!(p.hasPermission("arrowtrails.witch"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(witch);
			}
			if(!(p.hasPermission("arrowtrails.coin"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(coin);
			}
			if(!(p.hasPermission("arrowtrails.tornado"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(tornado);
			}
			if(!(p.hasPermission("arrowtrails.deadbush"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(deadbush);
			}
			if(!(p.hasPermission("arrowtrails.cactus"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(cactus);
			}
			if(!(p.hasPermission("arrowtrails.diamond"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(diamond);
			}
			if(!(p.hasPermission("arrowtrails.gold"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				// The gold trail uses the shared field, so its name set above persists on the same
				// stack between opens.
				guiInv.addItem(Gold);
			}
			if(!(p.hasPermission("arrowtrails.iron"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(iron);
			}
			if(!(p.hasPermission("arrowtrails.coal"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(coal);
			}
			if(!(p.hasPermission("arrowtrails.color"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(color);
			}
			if(!(p.hasPermission("arrowtrails.cake"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(cake);
			}
			if(!(p.hasPermission("arrowtrails.sponge"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(sponge);
			}
			if(!(p.hasPermission("arrowtrails.nether"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(nether);
			}
			if(!(p.hasPermission("arrowtrails.angry"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(angry);
			}
			if(!(p.hasPermission("arrowtrails.happy"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(trueHappy);
			}
			if(!(p.hasPermission("arrowtrails.web"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(web);
			}
			if(!(p.hasPermission("arrowtrails.mushroom"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(mushroom);
			}
			if(!(p.hasPermission("arrowtrails.fish"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(fish);
			}
			if(!(p.hasPermission("arrowtrails.cloud"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(cloud);
			}
			if(!(p.hasPermission("arrowtrails.meat"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(meat);
			}
			if(!(p.hasPermission("arrowtrails.flower"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(flower);
			}
			if(!(p.hasPermission("arrowtrails.treasure"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(treasure);
			}
			if(!(p.hasPermission("arrowtrails.tnt"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(tnt);
			}
			// This permission is spelled "bleed" even though the item is the blood icon.
			if(!(p.hasPermission("arrowtrails.bleed"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(blood);
			}
			if(!(p.hasPermission("arrowtrails.bone"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(bone);
			}
			if(!(p.hasPermission("arrowtrails.firework"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(firework);
			}
			if(!(p.hasPermission("arrowtrails.love"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(love);
			}
			if(!(p.hasPermission("arrowtrails.snow"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(snow);
			}
			if(!(p.hasPermission("arrowtrails.slime"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(slime);
			}
			// The permission is "enchanted", not "enchant" like the config keys.
			if(!(p.hasPermission("arrowtrails.enchanted"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(enchant);
			}
			if(!(p.hasPermission("arrowtrails.lava"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(lavaDrip);
			}
			// The permission is "waterdrip", while its config keys use "Water".
			if(!(p.hasPermission("arrowtrails.waterdrip"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(waterDrip);
			}
			if(!(p.hasPermission("arrowtrails.note"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(note);
			}
			if(!(p.hasPermission("arrowtrails.rainbow"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(rainbow);
			}
			if(!(p.hasPermission("arrowtrails.flame"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(flame);
			}
			if(!(p.hasPermission("arrowtrails.christmas"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			}
			// Breadcrumbs is the last check, so at most 38 slots, 0 to 37, are ever filled in this
			// branch. Slot 53 stays free for the clear button.
			if(!(p.hasPermission("arrowtrails.breadcrumbs"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(bread);
			}
			// Placed at a fixed slot after the loop. Being placed last, it overwrites anything
			// already in slot 53.
			guiInv.setItem(53, clearArrows);
		} else {
			// Without PermissionItems every icon is shown at a fixed slot, whatever the player's
			// permissions. Slots 0 to 36 are used, with the clear button alone at 53. Clicks on
			// these slots are not checked for permission in this method.
			guiInv.setItem(0, custom);
			guiInv.setItem(1, rainbow);
			guiInv.setItem(2, flame);
			guiInv.setItem(3, note);
			guiInv.setItem(4, waterDrip);
			guiInv.setItem(5, lavaDrip);
			guiInv.setItem(6, enchant);
			guiInv.setItem(7, slime);
			guiInv.setItem(8, snow);
			guiInv.setItem(9, love);
			guiInv.setItem(10, firework);
			guiInv.setItem(11, bone);
			guiInv.setItem(12, blood);
			guiInv.setItem(13, tnt);
			guiInv.setItem(14, treasure);
			guiInv.setItem(15, flower);
			guiInv.setItem(16, meat);
			guiInv.setItem(17, cloud);
			guiInv.setItem(18, fish);
			guiInv.setItem(19, mushroom);
			guiInv.setItem(20, web);
			guiInv.setItem(21, trueHappy);
			guiInv.setItem(22, angry);
			guiInv.setItem(23, nether);
			guiInv.setItem(24, sponge);
			guiInv.setItem(25, cake);
			guiInv.setItem(26, color);
			guiInv.setItem(27, coal);
			guiInv.setItem(28, iron);
			guiInv.setItem(29, Gold);
			guiInv.setItem(30, diamond);
			guiInv.setItem(31, cactus);
			guiInv.setItem(32, deadbush);
			guiInv.setItem(33, tornado);
			guiInv.setItem(34, coin);
			guiInv.setItem(35, witch);
			guiInv.setItem(36, bread);
			// This is the same last slot as in the permission layout, so the clear button sits in
			// one place either way.
			guiInv.setItem(53, clearArrows);
		}
		// The inventory object is new on every call. Nothing from one player's menu is shared with
		// another's, apart from the stacks held in fields.
		p.openInventory(guiInv);
	}
}
