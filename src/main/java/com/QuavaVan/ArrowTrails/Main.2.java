package com.QuavaVan.ArrowTrails;

import com.QuavaVan.ArrowTrails.Trails.Love;
import com.QuavaVan.ArrowTrails.Trails.Mushroom;
import com.QuavaVan.ArrowTrails.Trails.RainbowTrail;
import java.util.HashMap;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Handles the arrowtrails command for players. pEffects maps each Player to the key of the trail
 * they picked. Each subcommand either stores that key or reports why it did not.
 */
public class Main extends JavaPlugin implements Listener {
	/**
	 * Holds at most one trail key per Player, so each put replaces the earlier pick. Nothing here
	 * removes entries; "clear" overwrites the value instead.
	 */
	public HashMap<Player,String> pEffects = new HashMap<Player,String>();
	/**
	 * Shared by every trail branch when the player lacks that trail's own permission node.
	 */
	public String noPerm = ChatColor.DARK_RED + "Sorry, but you dont have permission for this trail";
	/**
	 * Shared by every trail branch when the stored key already equals the requested one.
	 */
	public String alreadySel = ChatColor.GREEN + "You already selected this trail.";
	/**
	 * Sent by "clear" when there is nothing to clear.
	 */
	public String cleared = ChatColor.GREEN + "Cleard";
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		// Main command
		if(cmd.getName().equalsIgnoreCase("arrowtrails") && sender instanceof Player){
			Player player = (Player) sender;
			// The length is held as a float, but array lengths stay exact in a float here, so the
			// == 0 and == 1 tests behave like integer comparisons.
			float argCount = (float)args.length;
			// A bare command opens the menu. This branch needs arrowtrails.gui as well as zero
			// arguments.
			if(argCount == 0 && player.hasPermission("arrowtrails.gui")){
				openGUI(player);
				return true;
			}
			else if(!player.hasPermission("arrowtrails.gui")){
				player.sendMessage(ChatColor.DARK_RED + "You do not have permission to perform this command.");
				return true;
			}
			else if(argCount == 1){
				// Reload needs arrowtrails.reload on top of arrowtrails.gui. Without it, "reload"
				// matches none of the later names and ends at "Command not recognized.".
				if(args[0].equalsIgnoreCase("reload") && player.hasPermission("arrowtrails.reload")){
					this.reloadConfig();
					player.sendMessage(ChatColor.GREEN + "Configuration reloaded!");
				return true;
				} else if(args[0].equalsIgnoreCase("help")){
					// The version shown comes from the plugin description, so it follows the
					// plugin's descriptor rather than anything in this class.
					player.sendMessage(ChatColor.GOLD + "ArrowTrails " + ChatColor.AQUA + this.getDescription().getVersion() + ChatColor.GOLD + " By ExampleDev");
					player.sendMessage(ChatColor.YELLOW + "/arrowtrails or /at: Opens the gui.");
					player.sendMessage(ChatColor.YELLOW + "/arrowtrails reload or /at reload: Reloads the configuration.");
					player.sendMessage(ChatColor.YELLOW + "/arrowtrails <effectname> or /at <effectname>: Selects an effect.");
					player.sendMessage(ChatColor.YELLOW + "/arrowtrails help or /at help: Displays this page.");
					return true;
				} else if(args[0].equalsIgnoreCase("love")){
					// Every trail branch below follows this same order. First it checks for the
					// same key already stored. Then it checks arrowtrails.<key>. Then it stores
					// the key, announces the configured name and closes the inventory. All three
					// outcomes close the inventory and return true.
					if(pEffects.get(player) != "love"){
						if(player.hasPermission("arrowtrails.love")){
							// A new Love is constructed each time a player successfully selects
							// this trail, not once for the plugin. Only love, rainbow and mushroom
							// construct anything here.
							pEffects.put(player, "love"); new Love(this);
							// The display name comes from config with '&' colour codes translated.
							// The config key is not always the argument capitalised, so check each
							// branch's key when adding or renaming trails.
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Love"))) + ChatColor.GOLD + " selected.");
							// Closing the inventory in every outcome means a selection made while
							// a menu is open leaves the player with no inventory screen.
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("rainbow")){
					if(pEffects.get(player) != "rainbow"){
						if(player.hasPermission("arrowtrails.rainbow")){
							// Like love, this constructs a new RainbowTrail on each successful
							// selection.
							pEffects.put(player, "rainbow"); new RainbowTrail(this);
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Rainbow"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("flame")){
					if(pEffects.get(player) != "flame"){
						if(player.hasPermission("arrowtrails.flame")){
							// From here on, most branches only record the key; no trail object is
							// created in this class.
							pEffects.put(player, "flame");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Flame"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("note")){
					if(pEffects.get(player) != "note"){
						if(player.hasPermission("arrowtrails.note")){
							pEffects.put(player, "note");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Note"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("waterdrip")){
					if(pEffects.get(player) != "waterdrip"){
						if(player.hasPermission("arrowtrails.waterdrip")){
							pEffects.put(player, "waterdrip");
							// The argument is "waterdrip", but the display name is read from
							// TrailNames.Water.
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Water"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("lava")){
					if(pEffects.get(player) != "lava"){
						if(player.hasPermission("arrowtrails.lava")){
							pEffects.put(player, "lava");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Lava"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("enchanted")){
					if(pEffects.get(player) != "enchanted"){
						if(player.hasPermission("arrowtrails.enchanted")){
							pEffects.put(player, "enchanted");
							// The argument is "enchanted", but the display name is read from
							// TrailNames.Enchant.
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Enchant"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("breadcrumbs")){
					if(pEffects.get(player) != "breadcrumbs"){
						if(player.hasPermission("arrowtrails.breadcrumbs")){
							pEffects.put(player, "breadcrumbs");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Breadcrumbs"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("slime")){
					if(pEffects.get(player) != "slime"){
						if(player.hasPermission("arrowtrails.slime")){
							pEffects.put(player, "slime");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Slime"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("snow")){
					if(pEffects.get(player) != "snow"){
						if(player.hasPermission("arrowtrails.snow")){
							pEffects.put(player, "snow");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Snow"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("firework")){
					if(pEffects.get(player) != "firework"){
						if(player.hasPermission("arrowtrails.firework")){
							pEffects.put(player, "firework");
							// The argument is "firework", but the display name is read from
							// TrailNames.Fireworks.
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Fireworks"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("bone")){
					if(pEffects.get(player) != "bone"){
						if(player.hasPermission("arrowtrails.bone")){
							pEffects.put(player, "bone");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Bone"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("blood")){
					// The argument is "blood", but the stored key, the already-selected check and
					// the permission node all use "bleed". Only the display name uses
					// TrailNames.Blood. Anything matching on the stored value must use "bleed".
					if(pEffects.get(player) != "bleed"){
						if(player.hasPermission("arrowtrails.bleed")){
							pEffects.put(player, "bleed");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Blood"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("tnt")){
					if(pEffects.get(player) != "tnt"){
						if(player.hasPermission("arrowtrails.tnt")){
							pEffects.put(player, "tnt");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Tnt"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("treasure")){
					if(pEffects.get(player) != "treasure"){
						if(player.hasPermission("arrowtrails.treasure")){
							pEffects.put(player, "treasure");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Treasure"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("flower")){
					if(pEffects.get(player) != "flower"){
						if(player.hasPermission("arrowtrails.flower")){
							pEffects.put(player, "flower");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Flower"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("meat")){
					if(pEffects.get(player) != "meat"){
						if(player.hasPermission("arrowtrails.meat")){
							pEffects.put(player, "meat");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Meat"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("cloud")){
					if(pEffects.get(player) != "cloud"){
						if(player.hasPermission("arrowtrails.cloud")){
							pEffects.put(player, "cloud");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Cloud"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("fish")){
					if(pEffects.get(player) != "fish"){
						if(player.hasPermission("arrowtrails.fish")){
							pEffects.put(player, "fish");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Fish"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("mushroom")){
					if(pEffects.get(player) != "mushroom"){
						if(player.hasPermission("arrowtrails.mushroom")){
							pEffects.put(player, "mushroom");
							// Like love and rainbow, this constructs a new Mushroom on each
							// successful selection.
							new Mushroom(this);
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Mushroom"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("web")){
					if(pEffects.get(player) != "web"){
						if(player.hasPermission("arrowtrails.web")){
							pEffects.put(player, "web");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Web"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("happy")){
					if(pEffects.get(player) != "happy"){
						if(player.hasPermission("arrowtrails.happy")){
							pEffects.put(player, "happy");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Happy"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("angry")){
					if(pEffects.get(player) != "angry"){
						if(player.hasPermission("arrowtrails.angry")){
							pEffects.put(player, "angry");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Angry"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("nether")){
					if(pEffects.get(player) != "nether"){
						if(player.hasPermission("arrowtrails.nether")){
							pEffects.put(player, "nether");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Nether"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("sponge")){
					if(pEffects.get(player) != "sponge"){
						if(player.hasPermission("arrowtrails.sponge")){
							pEffects.put(player, "sponge");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Sponge"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("cake")){
					if(pEffects.get(player) != "cake"){
						if(player.hasPermission("arrowtrails.cake")){
							pEffects.put(player, "cake");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Cake"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("color")){
					if(pEffects.get(player) != "color"){
						if(player.hasPermission("arrowtrails.color")){
							pEffects.put(player, "color");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Color"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("coal")){
					if(pEffects.get(player) != "coal"){
						if(player.hasPermission("arrowtrails.coal")){
							pEffects.put(player, "coal");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Coal"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("iron")){
					if(pEffects.get(player) != "iron"){
						if(player.hasPermission("arrowtrails.iron")){
							pEffects.put(player, "iron");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Iron"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("gold")){
					if(pEffects.get(player) != "gold"){
						if(player.hasPermission("arrowtrails.gold")){
							pEffects.put(player, "gold");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Gold"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("diamond")){
					if(pEffects.get(player) != "diamond"){
						if(player.hasPermission("arrowtrails.diamond")){
							pEffects.put(player, "diamond");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Diamond"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("cactus")){
					if(pEffects.get(player) != "cactus"){
						if(player.hasPermission("arrowtrails.cactus")){
							pEffects.put(player, "cactus");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Cactus"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("deadbush")){
					if(pEffects.get(player) != "deadbush"){
						if(player.hasPermission("arrowtrails.deadbush")){
							pEffects.put(player, "deadbush");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Deadbush"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				}else if(args[0].equalsIgnoreCase("tornado")){
					if(pEffects.get(player) != "tornado"){
						if(player.hasPermission("arrowtrails.tornado")){
							pEffects.put(player, "tornado");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Tornado"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				}else if(args[0].equalsIgnoreCase("coin")){
					if(pEffects.get(player) != "coin"){
						if(player.hasPermission("arrowtrails.coin")){
							pEffects.put(player, "coin");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Coin"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				}else if(args[0].equalsIgnoreCase("witch")){
					if(pEffects.get(player) != "witch"){
						if(player.hasPermission("arrowtrails.witch")){
							pEffects.put(player, "witch");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Witch"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				}else if(args[0].equalsIgnoreCase("custom")){
					if(pEffects.get(player) != "custom"){
						if(player.hasPermission("arrowtrails.custom")){
							pEffects.put(player, "custom");
							// Unlike the other trails, the custom trail's display name lives under
							// CustomTrail.Name rather than TrailNames.
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("CustomTrail.Name"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				}else if(args[0].equalsIgnoreCase("christmas")){
					if(pEffects.get(player) != "christmas"){
						if(player.hasPermission("arrowtrails.christmas")){
							pEffects.put(player, "christmas");
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Christmas"))) + ChatColor.GOLD + " selected.");
							player.closeInventory();
						}
						else {
							player.sendMessage(noPerm);
							player.closeInventory();
						}
					}
					else {
						player.sendMessage(alreadySel);
						player.closeInventory();
					}
					return true;
				} else if(args[0].equalsIgnoreCase("clear")){
					// "#234L" marks a player whose trail has been cleared
					if(pEffects.get(player) != "#234L" && pEffects.get(player) != null){
						player.sendMessage(ChatColor.GOLD + "Trail " + ChatColor.AQUA + "cleared.");
						// The entry is overwritten with the marker rather than removed, so the
						// player stays a key in pEffects after clearing.
						pEffects.put(player, "#234L");
						player.closeInventory();
					}
					else {
						// Unlike every other branch, this path leaves any open inventory open.
						player.sendMessage(cleared);
					}
					return true;
				} else {
					// Any other single argument ends here, including "reload" from a player
					// without arrowtrails.reload.
					player.sendMessage(ChatColor.GOLD + "Command not recognized.");
					return true;
				}
			} else {
				// Two or more arguments return false, which makes Bukkit send the command's usage
				// message.
				return false;
			}
		}
		// Reached for commands other than arrowtrails and for senders that are not players, such
		// as the console. Even help and reload are therefore unavailable outside the game.
		return false;
	}
}
