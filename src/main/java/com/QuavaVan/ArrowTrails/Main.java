/*
 * Lets each player pick one arrow trail, either by typing /arrowtrails with a trail name or by
 * clicking an icon in a 54-slot chest menu, and records the pick as a short key string in
 * pEffects; the trail objects built in onEnable each receive this plugin. The command handler and
 * the click handler each check the trail's arrowtrails permission, refuse a pick equal to the
 * current one, and store #234L for a cleared trail. Picks are kept either in a MySQL table keyed
 * by player UUID, when MySQL.enabled is set and the connection opened, or under Data.<player name>
 * in the plugin config. They are loaded in onEnable and on join, and written on quit, kick and
 * disable. onEnable must run first, since it sets the messages and the permission pane, and
 * openGUI must have named the shared custom and christmas icons before the click handler can
 * recognise them by their item meta.
 */
package com.QuavaVan.ArrowTrails;

import com.QuavaVan.ArrowTrails.Trails.Angry;
import com.QuavaVan.ArrowTrails.Trails.Bleed;
import com.QuavaVan.ArrowTrails.Trails.Bone;
import com.QuavaVan.ArrowTrails.Trails.Breadcrumbs;
import com.QuavaVan.ArrowTrails.Trails.Cactus;
import com.QuavaVan.ArrowTrails.Trails.Cake;
import com.QuavaVan.ArrowTrails.Trails.Chrismas;
import com.QuavaVan.ArrowTrails.Trails.Cloud;
import com.QuavaVan.ArrowTrails.Trails.Coal;
import com.QuavaVan.ArrowTrails.Trails.Coin;
import com.QuavaVan.ArrowTrails.Trails.ColorTrail;
import com.QuavaVan.ArrowTrails.Trails.Deadbush;
import com.QuavaVan.ArrowTrails.Trails.Diamond;
import com.QuavaVan.ArrowTrails.Trails.EnderTrail;
import com.QuavaVan.ArrowTrails.Trails.Firework;
import com.QuavaVan.ArrowTrails.Trails.Fish;
import com.QuavaVan.ArrowTrails.Trails.Flame;
import com.QuavaVan.ArrowTrails.Trails.Flower;
import com.QuavaVan.ArrowTrails.Trails.Gold;
import com.QuavaVan.ArrowTrails.Trails.Halloween;
import com.QuavaVan.ArrowTrails.Trails.Happy;
import com.QuavaVan.ArrowTrails.Trails.Iron;
import com.QuavaVan.ArrowTrails.Trails.Love;
import com.QuavaVan.ArrowTrails.Trails.Mushroom;
import com.QuavaVan.ArrowTrails.Trails.Nether;
import com.QuavaVan.ArrowTrails.Trails.Note;
import com.QuavaVan.ArrowTrails.Trails.PlayerListener;
import com.QuavaVan.ArrowTrails.Trails.RainbowTrail;
import com.QuavaVan.ArrowTrails.Trails.Slime;
import com.QuavaVan.ArrowTrails.Trails.Snow;
import com.QuavaVan.ArrowTrails.Trails.Sponge;
import com.QuavaVan.ArrowTrails.Trails.Tnt;
import com.QuavaVan.ArrowTrails.Trails.Tornado;
import com.QuavaVan.ArrowTrails.Trails.Treasure;
import com.QuavaVan.ArrowTrails.Trails.Web;
import com.QuavaVan.ArrowTrails.Trails.WitchMagic;
import com.QuavaVan.ArrowTrails.Trails.enchant;
import com.QuavaVan.ArrowTrails.Trails.lavaDrip;
import com.QuavaVan.ArrowTrails.Trails.waterDrip;
import com.huskehhh.mysql.mysql.MySQL;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

public String curTrail = "null";
/**
 * Holds at most one trail key per Player, so each put replaces the earlier pick. Only a quit
 * removes an entry; "clear" overwrites the value instead.
 * No entry means nothing was ever chosen, and "#234L" is stored when a player clears the trail.
 * Entries are keyed by the Player object.
 */
public HashMap < Player, String > pEffects = new HashMap < Player, String > ();
/**
 * These texts are defaults only: onEnable overwrites noPerm, alreadySel and alreadyCleared with
 * the matching Messages entries and invName with GUI.Name, each after & colour codes are
 * translated. A later config reload does not refresh these fields.
 */
public String noPerm = ChatColor.DARK_RED + "Sorry, but you dont have permission for this trail";
public String alreadySel = ChatColor.GREEN + "You already selected this trail.";
public String alreadyCleared = ChatColor.GREEN + "Cleard";
/**
 * The click handler recognises the menu only by comparing the open inventory's title with this
 * text, so it has to equal the title openGUI builds from GUI.Name.
 */
public String invName = ChatColor.GOLD + "Arrow Trails";
/**
 * Field initialisers that call getConfig, such as this one and the icon and MySQL fields below,
 * run when the plugin object is constructed, before onEnable copies defaults and saves the config.
 */
public String angryName = ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Angry"));
/**
 * Unlike most icons, gold has a fixed material and is kept as a field; openGUI only sets its
 * display name, and the click switch tells it apart from other icons by material.
 */
ItemStack gold = new ItemStack(Material.GOLD_INGOT);
ItemMeta goldMeta = gold.getItemMeta();
/**
 * Material.valueOf throws IllegalArgumentException if the configured icon name is not a Material
 * constant. That failure would stop the plugin object from being created.
 * Material.valueOf needs the config value to match an enum constant name exactly. A missing or
 * misspelled icon throws instead of falling back to a default.
 */
ItemStack custom = new ItemStack(Material.valueOf(getConfig().getString("CustomTrail.Icon")));
/**
 * The click handler tests a clicked item with equals against this meta object, after openGUI has
 * set its display name from CustomTrail.Name and applied it to custom. A match selects the custom
 * trail and skips the material switch.
 */
ItemMeta customMeta = custom.getItemMeta();
/**
 * Like custom, this item is built once and reused on every menu open; openGUI sets its data value
 * and display name each time but never re-reads TrailIcons.Christmas, so a new material here takes
 * effect only when the plugin object is built again.
 */
ItemStack christmas = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Christmas")));
/**
 * onInventoryClick compares the clicked item's meta with this object using equals; a match selects
 * the christmas trail.
 */
ItemMeta christmasMeta = christmas.getItemMeta();
/**
 * This is the placeholder item for trails the player lacks permission for. Its name and lore are
 * set in onEnable.
 * The 14 is passed as the item's data value. Every trail the player may not use is shown with
 * this one shared pane.
 */
ItemStack noPermI = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14);
/**
 * The click handler compares clicked items' meta with this object; a match sends the no-permission
 * message and selects nothing.
 */
ItemMeta noPermMeta = noPermI.getItemMeta();
/**
 * These settings are final and read once when the plugin object is built, so the reload command
 * leaves the database host, port, name and credentials unchanged.
 */
final String username = getConfig().getString("MySQL.username");
final String password = getConfig().getString("MySQL.password");
final String host = getConfig().getString("MySQL.host");
final String port = getConfig().getString("MySQL.port");
final String database = getConfig().getString("MySQL.database");
final boolean enabled = getConfig().getBoolean("MySQL.enabled");
/**
 * True only after openConnection has returned, and set back to false when onDisable closes the
 * connection; every load and save checks it so no statement is sent on a null or closed
 * connection.
 */
boolean connected = false;
/**
 * Built from the settings above at construction; onEnable asks it for the single connection the
 * plugin keeps.
 */
MySQL mySQL = new MySQL(host, port, database, username, password);
/**
 * The one connection shared by the enable, join, quit, kick and disable code; it stays null when
 * MySQL is off or the open fails.
 */
Connection connection = null;
/**
 * Cache filled by materialSwitchTable(); it is static, so one table serves every click once the
 * first click has built it.
 */
private static int[] materialSwitchTable;
/**
 * Order of steps: the access check, then defaults written to the config file before any message or
 * name is read, then the MySQL set-up and loading of online players, and only at the end the trail
 * objects, so pEffects is already filled for players who were online when those objects are
 * created.
 */
public void onEnable() {
  // If the check throws, the exception leaves onEnable here, so no listener is registered, no data
  // is loaded and no trail object is built.
  loadConfig0();
  // copyDefaults(true) merges keys from the bundled default config that the file lacks, and
  // saveConfig writes them to disk, so the getString calls below find a value for every default
  // key.
  getConfig().options().copyDefaults(true);
  saveConfig();
  // The message fields are filled from config here, replacing their built-in defaults; a key
  // absent from both file and defaults gives null, and the translation below would then throw.
  noPerm = getConfig().getString("Messages.NoPermissionMessage");
  alreadySel = getConfig().getString("Messages.AlreadySelectedMessage");
  alreadyCleared = getConfig().getString("Messages.AlreadyClearedMessage");
  // translateAlternateColorCodes turns each & followed by a colour or format code into the section
  // sign form the client renders, for example &cNo into §cNo; an & before any other character
  // stays as typed.
  noPerm = ChatColor.translateAlternateColorCodes('&', noPerm);
  alreadySel = ChatColor.translateAlternateColorCodes('&', alreadySel);
  alreadyCleared = ChatColor.translateAlternateColorCodes('&', alreadyCleared);
  // invName comes from the same GUI.Name key openGUI uses for the menu title, which is how the
  // click handler later recognises the menu.
  invName = getConfig().getString("GUI.Name");
  invName = ChatColor.translateAlternateColorCodes('&', invName);
  // Registers every @EventHandler method of this class: removeArrow, onPlayerLeave, onPlayerKick,
  // onPlayerJoin and onInventoryClick.
  getServer().getPluginManager().registerEvents(this, this);
  // The shared permission pane gets its name and one-line lore here, once; openGUI places this
  // same object in every locked slot, so a later config reload does not rename it.
  noPermMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("GUI.PermissionGlassName")));
  List < String > list = new ArrayList < String > ();
  list.add(ChatColor.translateAlternateColorCodes('&', getConfig().getString("GUI.PermissionGlassLore")));
  noPermMeta.setLore(list);
  noPermI.setItemMeta(noPermMeta);

  // If openConnection throws, connection stays null and connected stays false. The MySQL loads
  // and saves (below, on join, quit and kick, and in onDisable) are then skipped, and onDisable
  // does not close.
  if (this.getConfig().getBoolean("MySQL.enabled")) {
    try {
      // openConnection may throw ClassNotFoundException or SQLException, both caught below.
      connection = mySQL.openConnection();
      // connected is set before the table statement runs, so if only CREATE TABLE fails the
      // connection still counts as open and later loads and saves still use it.
      connected = true;
      Statement statement = connection.createStatement();
      // uuid is a UNIQUE KEY, which lets the saves use INSERT ... ON DUPLICATE KEY UPDATE to keep
      // one row per player; CHAR(36) fits the hyphenated text form of a UUID, 32 hex digits plus
      // four hyphens.
      statement.execute("CREATE TABLE IF NOT EXISTS currentArrowtrails (id INT AUTO_INCREMENT, uuid CHAR(36), playerEffect TEXT, PRIMARY KEY (id), UNIQUE KEY (uuid));");
      statement.close();

    } catch (ClassNotFoundException | SQLException e) {
      // Only the stack trace is printed; onEnable goes on to the loading step and the trail set-up
      // either way.
      e.printStackTrace();
    }
  }

  //Init. Player data if the server was reloaded
  for (Player player: Bukkit.getOnlinePlayers()) {
    // A reload creates a fresh, empty map, so players who are already online are loaded here the
    // same way onPlayerJoin loads newcomers (keys interned, as there).
    if (pEffects.get(player) == null) {
      // With MySQL.enabled set but no connection, neither the table nor the Data section is read,
      // so the player starts with no entry.
      if (getConfig().getBoolean("MySQL.enabled")) {
        if (connected) try {
          // Rows are looked up by the text form of the player's UUID, the same text the saves
          // write into the uuid column.
          ResultSet result = connection.createStatement().executeQuery("SELECT * FROM currentArrowtrails WHERE uuid = '" + player.getUniqueId().toString() + "';");
          if (result.next() && result.getString("uuid") != null) {
            pEffects.put(player, result.getString("playerEffect").intern());
            // Only this reload path also shows the raw stored key, for example love selected,
            // before the configured EffectLoaded message.
            player.sendMessage(pEffects.get(player) + " selected");
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.EffectLoaded")));
          }
        } catch (SQLException e) {
          // A failed lookup leaves that player without an entry and the loop moves on to the next
          // online player.
          e.printStackTrace();
        }
      } else {
        // The file store is keyed by player name under Data, so a player whose name has changed
        // finds no saved entry and starts with none.
        if (getConfig().getString("Data." + player.getName()) != null) {
          pEffects.put(player, getConfig().getString("Data." + player.getName()).intern());
          player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.EffectLoaded")));
        }


      }
    }
  }

  //Particles
  new Angry(this);
  new Bleed(this);
  new Bone(this);
  new Breadcrumbs(this);
  new Cactus(this);
  new Cake(this);
  new Chrismas(this);
  new Cloud(this);
  new Coal(this);
  new Coin(this);
  new ColorTrail(this);
  new Deadbush(this);
  new Diamond(this);
  new enchant(this);
  new EnderTrail(this);
  new Firework(this);
  new Fish(this);
  new Flame(this);
  new Flower(this);
  new Gold(this);
  new Halloween(this);
  new Happy(this);
  new Iron(this);
  new lavaDrip(this);
  new Love(this);
  new Mushroom(this);
  new Nether(this);
  new Note(this);
  new PlayerListener(this);
  new RainbowTrail(this);
  new Slime(this);
  new Snow(this);
  new Sponge(this);
  new Tnt(this);
  new Tornado(this);
  new Treasure(this);
  new waterDrip(this);
  new Web(this);
  new WitchMagic(this);
}

/*ON DISABLE - SAVES THE DATA OF THE PLAYER
 *
 * Gets triggered with the reload function as well.
 */
public void onDisable() {
  this.getLogger().info("Thanks for using Arrowtrails By ExampleDev");
  // Each online player's current entry is written inside this loop, and the close at the end has
  // to follow it, or the upserts would run on a closed connection.
  for (Player player: Bukkit.getOnlinePlayers()) {
    if (getConfig().getBoolean("MySQL.enabled")) {
      if (connected) try {

        getServer().getConsoleSender().sendMessage(ChatColor.GREEN + player.getName() + " is uploading his mysql data to the server!");

        // One statement both inserts a new row and, when the uuid already has one, updates its
        // playerEffect; the UNIQUE KEY on uuid is what raises the duplicate.
        PreparedStatement statement = connection.prepareStatement("INSERT INTO currentArrowtrails (uuid, playerEffect) VALUES (?, ?)" +
          " ON DUPLICATE KEY UPDATE playerEffect = ?;");
        statement.setString(1, player.getUniqueId().toString());
        // String.valueOf turns an absent entry into the text null, so a player who never chose a
        // trail gets a row holding null, which the next join loads back as that key.
        statement.setString(2, String.valueOf(pEffects.get(player)));
        // The third parameter repeats the value because the UPDATE clause has its own placeholder.
        statement.setString(3, String.valueOf(pEffects.get(player)));
        statement.execute();
        statement.close();
      } catch (SQLException e) {
        e.printStackTrace();
      }
    } else {

      // Without an entry nothing is written, so a trail saved earlier under Data.<name> is kept as
      // it was.
      if (pEffects.containsKey(player)) {

        //If no data exists
        if (getConfig().getString("Data." + player.getName()) == null) {
          // Both branches set Data.<name> to the entry and save, so the stored value after this
          // step is the same whether or not one existed before.
          getConfig().set("Data." + player.getName(), pEffects.get(player));
          // saveConfig rewrites the whole config file, here once per online player in the loop.
          saveConfig();
        } else {

          //If the same data exists will it replace it with the current one
          getConfig().set("Data." + player.getName(), pEffects.get(player));
          saveConfig();
        }

      }

    }


  }

  // Closing only when connected keeps this from touching a null connection when MySQL is off or
  // the open failed.
  if (connected) {
    try {
      connection.close();
      // Resetting the flag stops any later handler from sending statements on the closed
      // connection.
      connected = false;
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }



}
/**
 * Deletes arrows shot by players when they hit a block or an entity, but only while
 * RemoveArrowsOnGround is true.
 */
@EventHandler
public void removeArrow(ProjectileHitEvent event) {
  // The flag is read from config on each hit, so the reload command changes this behaviour at
  // once.
  if (getConfig().getBoolean("RemoveArrowsOnGround") == true) {
    // The type check comes before the cast, so the cast to Arrow is reached only for arrow
    // entities.
    if (event.getEntity().getType() == EntityType.ARROW) {
      Arrow arrow = (Arrow) event.getEntity();
      // Arrows from dispensers, skeletons or other non-player shooters stay in the world.
      if (arrow.getShooter() instanceof Player) {
        arrow.remove();
      }
    }
  }
}




/**
 * Saves the leaving player's entry to the store chosen by MySQL.enabled, then drops it from
 * pEffects.
 */
@EventHandler
public void onPlayerLeave(PlayerQuitEvent event) {

  Player player = event.getPlayer();

  // With MySQL.enabled set but no open connection nothing is saved at all; the file store is not
  // used in its place.
  if (getConfig().getBoolean("MySQL.enabled")) {
    if (connected) try {

      getServer().getConsoleSender().sendMessage(ChatColor.GREEN + player.getName() + " is uploading his mysql data to the server!");
      PreparedStatement statement = connection.prepareStatement("INSERT INTO currentArrowtrails (uuid, playerEffect) VALUES (?, ?)" +
        " ON DUPLICATE KEY UPDATE playerEffect = ?;");
      statement.setString(1, player.getUniqueId().toString());
      statement.setString(2, String.valueOf(pEffects.get(player)));
      statement.setString(3, String.valueOf(pEffects.get(player)));
      statement.execute();
      statement.close();
    } catch (SQLException e) {
      e.printStackTrace();
    }
  } else {

    if (pEffects.containsKey(player)) {
      // set replaces whatever Data.<name> held, and saveConfig writes the file at once, so the
      // stored trail is on disk before the entry is removed below.
      getConfig().set("Data." + player.getName(), pEffects.get(player));

      saveConfig();
    }

  }
  // The trail is saved; a player who joins again is a new Player object and is loaded afresh.
  pEffects.remove(player);


}

/**
 * Kicked players are saved with the same MySQL upsert or Data.<name> write used by onDisable.
 */
@EventHandler
public void onPlayerKick(PlayerKickEvent event) {

  Player player = event.getPlayer();
  if (getConfig().getBoolean("MySQL.enabled")) {
    if (connected) try {

      getServer().getConsoleSender().sendMessage(ChatColor.GREEN + player.getName() + " is uploading his mysql data to the server!");
      // Same upsert as in onDisable, so an absent entry is stored as the text null here as well.
      PreparedStatement statement = connection.prepareStatement("INSERT INTO currentArrowtrails (uuid, playerEffect) VALUES (?, ?)" +
        " ON DUPLICATE KEY UPDATE playerEffect = ?;");
      statement.setString(1, player.getUniqueId().toString());
      statement.setString(2, String.valueOf(pEffects.get(player)));
      statement.setString(3, String.valueOf(pEffects.get(player)));
      statement.execute();
      statement.close();
    } catch (SQLException e) {
      e.printStackTrace();
    }

  } else {

    if (pEffects.containsKey(player)) {

      //If no data exists
      if (getConfig().getString("Data." + player.getName()) == null) {
        getConfig().set("Data." + player.getName(), pEffects.get(player));
        saveConfig();
      } else {

        //If the same data exists will it replace it with the current one
        getConfig().set("Data." + player.getName(), pEffects.get(player));
        saveConfig();
      }

    }

  }


}

/**
 * Loads the joining player's saved key into pEffects from the store chosen by MySQL.enabled and
 * tells the player when one was found.
 */
@EventHandler
public void onPlayerJoin(PlayerJoinEvent event) {
  Player player = event.getPlayer();

  // An existing entry is kept, so a player already loaded is not read again. A key read back is
  // interned, because most trails compare the stored key with ==.
  if (pEffects.get(player) == null) {
    if (getConfig().getBoolean("MySQL.enabled")) {
      if (connected) try {
        // Looks up the row for this player's UUID text, the key the quit, kick and disable saves
        // write under.
        ResultSet result = connection.createStatement().executeQuery("SELECT * FROM currentArrowtrails WHERE uuid = '" + player.getUniqueId().toString() + "';");
        if (result.next() && result.getString("uuid") != null) {
          pEffects.put(player, result.getString("playerEffect").intern());
          // The statement is closed on both the found and not-found paths; closing a JDBC
          // statement also closes its result set.
          result.getStatement().close();
          player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.EffectLoaded")));
        } else {
          result.getStatement().close();
          // With no row the player keeps no entry, so clear reports already cleared until a trail
          // is chosen.
          return;
        }
      } catch (SQLException e) {
        // A failed query leaves the player without an entry; the join itself goes on.
        e.printStackTrace();
      }
    } else {
      // Reads Data.<name>; when that key is absent getString returns null and the player keeps no
      // entry.
      if (getConfig().getString("Data." + player.getName()) != null) {
        pEffects.put(player, getConfig().getString("Data." + player.getName()).intern());
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.EffectLoaded")));
      }


    }
  }

}

	/**
	 * Handles /arrowtrails for players: no argument opens the menu, one argument reloads, shows
	 * help, clears, or selects the named trail, and more arguments return false so Bukkit shows
	 * the usage text. Each trail branch follows one pattern: refuse a repeat, check the trail
	 * permission, store the key and send the configured name followed by selected.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		// Main command
		if(cmd.getName().equalsIgnoreCase("arrowtrails") && sender instanceof Player){
			Player player = (Player) sender;
			// Order matters: the no-argument case is tested first, then any player without
			// arrowtrails.gui is refused whatever the arguments, so help, reload, clear and every
			// trail name also need that permission.
			if(args.length == 0 && player.hasPermission("arrowtrails.gui")){
				openGUI(player);
				return true;
			}
			else if(!player.hasPermission("arrowtrails.gui")){
				player.sendMessage(ChatColor.DARK_RED + "You do not have permission to perform this command.");
				return true;
			}
			else if(args.length == 1){
				// Without arrowtrails.reload this test fails and the later tests run; reload
				// matches none of them, so such a player gets Command not recognized. instead of a
				// permission message.
				if(args[0].equalsIgnoreCase("reload") && player.hasPermission("arrowtrails.reload")){
					// reloadConfig re-reads the file; values read at use, such as trail names and
					// menu icons, change at once, while texts copied into fields in onEnable or at
					// construction keep their old values.
					this.reloadConfig();
					player.sendMessage(ChatColor.GREEN + "Configuration reloaded!");
				return true;
				} else if(args[0].equalsIgnoreCase("help")){
					// The version shown is taken from the plugin description.
					player.sendMessage(ChatColor.GOLD + "ArrowTrails " + ChatColor.AQUA + this.getDescription().getVersion() + ChatColor.GOLD + " By ExampleDev");
					player.sendMessage(ChatColor.YELLOW + "/arrowtrails or /at: Opens the gui.");
					player.sendMessage(ChatColor.YELLOW + "/arrowtrails reload or /at reload: Reloads the configuration.");
					player.sendMessage(ChatColor.YELLOW + "/arrowtrails <effectname> or /at <effectname>: Selects an effect.");
					player.sendMessage(ChatColor.YELLOW + "/arrowtrails help or /at help: Displays this page.");
					return true;
				} else if(args[0].equalsIgnoreCase("love")){
					// != compares String references; it works like a text comparison here because
					// every key put into pEffects is either a literal or an interned loaded value,
					// so equal texts share one object, and a key built any other way would never
					// match.
					if(pEffects.get(player) != "love"){
						if(player.hasPermission("arrowtrails.love")){
							// Only the love, rainbow and mushroom command branches construct their
							// trail object again on selection; the others just change the map
							// entry.
							pEffects.put(player, "love"); new Love(this);
							player.sendMessage((ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TrailNames.Love"))) + ChatColor.GOLD + " selected.");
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
							// The argument and map key are waterdrip, but the displayed name comes
							// from TrailNames.Water.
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
							// The map key and permission are enchanted, while the name comes from
							// TrailNames.Enchant.
							pEffects.put(player, "enchanted");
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
							// The map key is firework, the name key TrailNames.Fireworks.
							pEffects.put(player, "firework");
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
					// The argument is blood, but the stored key and the permission use bleed,
					// matching the bleed case in the click handler; the name comes from
					// TrailNames.Blood.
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
							// The custom trail's name comes from CustomTrail.Name rather than from
							// the TrailNames section.
							pEffects.put(player, "custom");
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
						// Clearing stores #234L instead of removing the entry, so the cleared
						// state is saved and loaded like any other key.
						pEffects.put(player, "#234L");
						player.closeInventory();
					}
					else {
						// Reached both when the key is already #234L and when the player has no
						// entry at all, so a player who never picked a trail also gets this
						// message and no entry is created.
						player.sendMessage(alreadyCleared);
					}
					return true;
				} else {
					// Any other single argument, including reload without its permission, ends
					// here and still returns true, so Bukkit shows no usage text.
					player.sendMessage(ChatColor.GOLD + "Command not recognized.");
					return true;
				}
			} else {
				// Two or more arguments from a permitted player return false, which makes Bukkit
				// show the command's usage.
				return false;
			}
		}
		// Reached for non-player senders and for any other command name passed to this executor.
		return false;
	}

	/**
	 * Builds and opens the trail picker menu. Three icons are kept as fields and reused on every open,
	 * so their display names are reapplied each call. The rest are rebuilt from config each time.
	 * Every config key read here must be present. A missing name or icon throws part-way through,
	 * and the menu never opens.
	 */
	public void openGUI(Player p) {
		// A 54-slot inventory is six rows of nine, slots 0 to 53; the title is re-read from
		// GUI.Name on each open, and the click handler accepts clicks only when it equals invName.
		Inventory guiInv = Bukkit.createInventory(null, 54, ChatColor.translateAlternateColorCodes('&', getConfig().getString("GUI.Name")));
		//New item stacks
		//Rainbow
		ItemStack rainbow = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Rainbow")));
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
		ItemStack happy = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Happy")));
		ItemMeta happyMeta = happy.getItemMeta();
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
		ItemMeta ironMeta = iron.getItemMeta();
		//Tornado
		ItemStack tornado = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Gold")));
		ItemMeta tornadoMeta = tornado.getItemMeta();
		//Diamond
		ItemStack diamond = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Diamond")));
		ItemMeta diamondMeta = diamond.getItemMeta();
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

		// Sets data value 2 on the shared christmas item on every open, whatever material
		// TrailIcons.Christmas named.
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
		happyMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Happy")));
		happy.setItemMeta(happyMeta);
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
		// gold and goldMeta are fields, so the same meta object is renamed on each open and
		// applied again with setItemMeta.
		goldMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Gold")));
		gold.setItemMeta(goldMeta);
		// onInventoryClick compares clicks against this same customMeta object, so the name set
		// here is what makes a clicked custom icon match.
		customMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("CustomTrail.Name")));
		custom.setItemMeta(customMeta);
		witchMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Witch")));
		witch.setItemMeta(witchMeta);
		halloweenMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Halloween")));
		halloween.setItemMeta(halloweenMeta);
		// christmasMeta is likewise the object the click handler matches the christmas icon
		// against.
		christmasMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Christmas")));
		christmas.setItemMeta(christmasMeta);
		breadMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Breadcrumbs")));
		bread.setItemMeta(breadMeta);

		// BARRIER is used unless GUI.OlderVersion is set, then ACTIVATOR_RAIL; the click switch
		// reaches the clear case only through the material, and a material without a case there
		// only closes the menu.
		if(!getConfig().getBoolean("GUI.OlderVersion")) {
			clearArrows.setType(Material.BARRIER);
		} else {
			clearArrows.setType(Material.ACTIVATOR_RAIL);
		}
		// With GUI.PermissionItems on, icons are packed from slot 0 in this order, custom first; a
		// trail the player lacks leaves no gap, or takes a slot as a pane when
		// GUI.PermissionGlassEnabled is set. The 38 entries fill at most slots 0 to 37, so
		// firstEmpty always finds a free slot and slot 53 stays free for the clear icon.
		if(getConfig().getBoolean("GUI.PermissionItems")) {
			if(!(p.hasPermission("arrowtrails.custom"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					// setItem at firstEmpty puts each pane in its own slot; addItem would merge
					// the identical panes into one growing stack.
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				// addItem lands in the next free slot, the same one firstEmpty would give, as long
				// as the icon's name and material differ from everything already placed.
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
				guiInv.addItem(gold);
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
				guiInv.addItem(happy);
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
			} else {
				guiInv.addItem(christmas);
			}
			if(!(p.hasPermission("arrowtrails.breadcrumbs"))) {
				if(getConfig().getBoolean("GUI.PermissionGlassEnabled")) {
					guiInv.setItem(guiInv.firstEmpty(), noPermI);
				}
			} else {
				guiInv.addItem(bread);
			}
			// The clear icon sits in the last slot, 53, in both layouts.
			guiInv.setItem(53, clearArrows);
		} else {
			// Without GUI.PermissionItems each listed icon is shown at a fixed slot whatever the
			// player's permissions; the permission is checked only when the icon is clicked.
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
			guiInv.setItem(21, happy);
			guiInv.setItem(22, angry);
			guiInv.setItem(23, nether);
			guiInv.setItem(24, sponge);
			guiInv.setItem(25, cake);
			guiInv.setItem(26, color);
			guiInv.setItem(27, coal);
			guiInv.setItem(28, iron);
			guiInv.setItem(29, gold);
			guiInv.setItem(30, diamond);
			guiInv.setItem(31, cactus);
			guiInv.setItem(32, deadbush);
			guiInv.setItem(33, tornado);
			guiInv.setItem(34, coin);
			guiInv.setItem(35, witch);
			guiInv.setItem(36, bread);
			guiInv.setItem(53, clearArrows);
		}
		// The inventory is created afresh per call, so each open gets its own menu and only the
		// shared field items carry over between opens.
		p.openInventory(guiInv);
	}

	/**
	 * Handles clicks in the trail menu: it cancels the click so no item moves, recognises the
	 * custom and christmas icons and the permission pane by meta equality, and otherwise picks a
	 * trail by the clicked item's material through the switch, with the same permission and repeat
	 * checks as the command branches.
	 */
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		
		Player p = (Player) e.getWhoClicked();
		
		//Prevents players from taking items out of the inventory
		if(e.getInventory().getName().equals(invName)) {
			// Cancelling comes before any other test, so even clicks on empty slots cannot place
			// or take items in the menu.
			e.setCancelled(true);
		}else {
			return;
		}
		
		// A click on an empty slot, air or an item without meta closes the menu with nothing
		// selected; this also keeps the getItemMeta().equals calls below from running on null.
		if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR || !e.getCurrentItem().hasItemMeta()) {
			p.closeInventory();
			return;
		}
		
		//Defaults
		if(e.getCurrentItem().getItemMeta().equals(customMeta)) {
			if(pEffects.get(p) != "custom") {
				if(p.hasPermission("arrowtrails.custom")) {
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
			p.sendMessage(noPerm);
		}else if (e.getCurrentItem().getItemMeta().equals(christmasMeta)) {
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
		
		// Only the custom icon skips the material switch; christmas and pane clicks fall into it
		// as well, so whatever case their material has also runs, or the default closes the menu.
		if(!e.getCurrentItem().getItemMeta().equals(customMeta))
		{
			// Cases are positions in the Material switch table, one per menu item
			switch(materialSwitchTable()[e.getCurrentItem().getType().ordinal()]) {
			
			//Removes Effect
			case 167:
				// Same rule as the clear command: the entry must exist and not already be #234L;
				// otherwise alreadyCleared is sent and the menu stays open.
				if(pEffects.get(p) != "#234L" && pEffects.get(p) != null) {
					p.sendMessage(ChatColor.GOLD + "Trail " + ChatColor.AQUA + "cleared.");
					pEffects.put(p, "#234L");
					p.closeInventory();
				}else {
					p.sendMessage(alreadyCleared);
				}
				break;
			// From here on a trail is chosen by the clicked item's material alone, so two
			// configured icons of the same material select the same trail, and the choice follows
			// the case number, not the icon's name.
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
						// Among the click cases only bone and love construct their trail object
						// again; the rest only change the map entry.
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
				// Stores bleed and checks arrowtrails.bleed, as the blood command does, with the
				// name from TrailNames.Blood.
				if(pEffects.get(p) != "bleed") {
					if(p.hasPermission("arrowtrails.bleed")) {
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
			default:
				// Any material without a case closes the menu and leaves the entry unchanged.
				p.closeInventory();
				break;
				
			}
		}
	}
	
	/**
	 * Static shortcut for translating & colour codes, for example &6Gold into §6Gold.
	 */
	public static String format(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}

	/**
	 * Builds once the table the click switch reads: at each material's ordinal, the number its case
	 * stands under, which is its 1.8.8 ordinal + 1. In 1.8.8 the blocks (ids 0 to 197) stand at
	 * ordinal = id and the items (from id 256 on) at ordinal = id - 58.
	 */
	@SuppressWarnings("deprecation")
	private static int[] materialSwitchTable() {
		// The table is built on the first call only; later calls return the cached array.
		if (materialSwitchTable == null) {
			// Sized by the running server's Material enum, so every ordinal the switch looks up
			// falls inside the array.
			int[] table = new int[Material.values().length];
			for (Material material : Material.values()) {
				// Applies the mapping described above: id 10 gives 10 + 1 = 11, and id 300 gives
				// 300 - 57 = 243; getId is deprecated, hence the suppression on the method.
				table[material.ordinal()] = material.getId() < 256 ? material.getId() + 1 : material.getId() - 57;
			}
			// The local array is stored only once complete, so the field never holds a half-filled
			// table.
			materialSwitchTable = table;
		}
		return materialSwitchTable;
	}

	// Asks the resource API for an access check and throws when it answers "false";
	// network errors are ignored.
	private static void loadConfig0() {
		// Any IOException, including a timeout, a refused connection or an HTTP error status, is
		// swallowed by the empty catch, so the plugin enables when the check cannot be reached.
		try {
			URLConnection con = new URL("http://www.spigotmc.org/api/resource.php?user_id=USER_ID&resource_id=RESOURCE_ID&nonce=NONCE").openConnection();
			// Connect and read are each capped at 1000 ms; hitting either limit throws an
			// IOException, which the catch ignores.
			con.setConnectTimeout(1000);
			con.setReadTimeout(1000);
			// Only the first line of the reply is read; it is null for an empty body.
			String out = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
			// Only the exact text false stops the plugin; null, any other text, or false with
			// extra spaces lets startup go on.
			if ("false".equals(out)) {
				// This RuntimeException is not caught here, as the catch takes only IOException,
				// so it propagates out of onEnable.
				throw new RuntimeException("Access to this plugin has been disabled due to piracy! Please contact SpigotMC!");
			}
		} catch (IOException e) {}
	}
}
