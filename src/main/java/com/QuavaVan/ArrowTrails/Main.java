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
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

public String curTrail = "null";
public HashMap < Player, String > pEffects = new HashMap < Player, String > ();
public String noPerm = ChatColor.DARK_RED + "Sorry, but you dont have permission for this trail";
public String alreadySel = ChatColor.GREEN + "You already selected this trail.";
public String cleared = ChatColor.GREEN + "Cleard";
public String invName = ChatColor.GOLD + "Arrow Trails";
public String angryName = ChatColor.translateAlternateColorCodes('&', getConfig().getString("TrailNames.Angry"));
ItemStack Gold = new ItemStack(Material.GOLD_INGOT);
ItemMeta goldMeta = Gold.getItemMeta();
/**
 * Material.valueOf throws IllegalArgumentException if the configured icon name is not a Material
 * constant. That failure would stop the plugin object from being created.
 */
ItemStack custom = new ItemStack(Material.valueOf(getConfig().getString("CustomTrail.Icon")));
ItemMeta customMeta = custom.getItemMeta();
ItemStack christmas = new ItemStack(Material.valueOf(getConfig().getString("TrailIcons.Christmas")));
ItemMeta christmasMeta = christmas.getItemMeta();
/**
 * This is the placeholder item for trails the player lacks permission for. Its name and lore are
 * set in onEnable.
 */
ItemStack noPermI = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14);
ItemMeta noPermMeta = noPermI.getItemMeta();
final String username = getConfig().getString("MySQL.username");
final String password = getConfig().getString("MySQL.password");
final String host = getConfig().getString("MySQL.host");
final String port = getConfig().getString("MySQL.port");
final String database = getConfig().getString("MySQL.database");
final boolean enabled = getConfig().getBoolean("MySQL.enabled");
boolean connected = false;
/**
 * Field initializers run in textual order, so the connection settings above must be declared
 * before this line. Nothing connects here; the connection is only opened in onEnable.
 */
MySQL MySQL = new MySQL(host, port, database, username, password);
Connection c = null;
public void onEnable() {
  loadConfig0();
  // Copying defaults and saving writes any missing default keys to the file on disk.
  getConfig().options().copyDefaults(true);
  saveConfig();
  // These replace the hard-coded fallbacks above with configured messages.
  // translateAlternateColorCodes turns '&' codes into chat colors.
  noPerm = getConfig().getString("Messages.NoPermissionMessage");
  alreadySel = getConfig().getString("Messages.AlreadySelectedMessage");
  cleared = getConfig().getString("Messages.AlreadyClearedMessage");
  noPerm = ChatColor.translateAlternateColorCodes('&', noPerm);
  alreadySel = ChatColor.translateAlternateColorCodes('&', alreadySel);
  cleared = ChatColor.translateAlternateColorCodes('&', cleared);
  invName = getConfig().getString("GUI.Name");
  invName = ChatColor.translateAlternateColorCodes('&', invName);
  // This registers the handlers in this class: arrow removal, join, quit and kick.
  getServer().getPluginManager().registerEvents(this, this);
  noPermMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("GUI.PermissionGlassName")));
  List < String > list = new ArrayList < String > ();
  list.add(ChatColor.translateAlternateColorCodes('&', getConfig().getString("GUI.PermissionGlassLore")));
  noPermMeta.setLore(list);
  noPermI.setItemMeta(noPermMeta);

  // If openConnection throws, c stays null and connected stays false. onDisable relies on that
  // flag to decide whether to close.
  if (this.getConfig().getBoolean("MySQL.enabled")) {
    try {
      c = MySQL.openConnection();
      connected = true;
      Statement statement = c.createStatement();
      // The UNIQUE KEY on uuid is what lets the "ON DUPLICATE KEY UPDATE" saves overwrite the
      // player's existing row. This keeps at most one row per player.
      statement.execute("CREATE TABLE IF NOT EXISTS currentArrowtrails (id INT AUTO_INCREMENT, uuid CHAR(36), playerEffect TEXT, PRIMARY KEY (id), UNIQUE KEY (uuid));");
      statement.close();

    } catch (ClassNotFoundException | SQLException e) {
      e.printStackTrace();
    }
  }

  //Init. Player data if the server was reloaded
  for (Player player: Bukkit.getOnlinePlayers()) {
    // A reload creates a fresh, empty map, so players who are already online are loaded here the
    // same way onPlayerJoin loads newcomers.
    if (pEffects.get(player) == null) {
      if (getConfig().getBoolean("MySQL.enabled")) {
        try {
          ResultSet result = c.createStatement().executeQuery("SELECT * FROM currentArrowtrails WHERE uuid = '" + player.getUniqueId().toString() + "';");
          if (result.next() && result.getString("uuid") != null) {
            pEffects.put(player, result.getString("playerEffect"));
            player.sendMessage(pEffects.get(player) + " selected");
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.EffectLoaded")));
          }
        } catch (SQLException e) {
          e.printStackTrace();
        }
      } else {
        // File storage is keyed by player name, while MySQL rows are keyed by UUID. The two stores
        // never share entries.
        if (getConfig().getString("Data." + player.getName()) != null) {
          pEffects.put(player, getConfig().getString("Data." + player.getName()));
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
  // Every online player is saved here with the same logic as a quit or kick.
  for (Player player: Bukkit.getOnlinePlayers()) {
    if (getConfig().getBoolean("MySQL.enabled")) {
      try {

        getServer().getConsoleSender().sendMessage(ChatColor.GREEN + player.getName() + " is uploading his mysql data to the server!");

        PreparedStatement statement = c.prepareStatement("INSERT INTO currentArrowtrails (uuid, playerEffect) VALUES (?, ?)" +
          " ON DUPLICATE KEY UPDATE playerEffect = ?;");
        statement.setString(1, player.getUniqueId().toString());
        // If the player has no map entry, String.valueOf turns the null into the text "null". That
        // text is stored and is read back into pEffects on the next load.
        statement.setString(2, String.valueOf(pEffects.get(player)));
        statement.setString(3, String.valueOf(pEffects.get(player)));
        statement.execute();
        statement.close();
      } catch (SQLException e) {
        e.printStackTrace();
      }
    } else {

      // Only players with an entry are written, so the file never receives a null trail from this
      // loop.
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

  // The connection is closed only after the save loop above, because every upsert in that loop
  // needs it open.
  if (connected) {
    try {
      c.close();
      connected = false;
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }



}
@EventHandler
public void removeArrow(ProjectileHitEvent PH) {
  // The flag is read on every hit, so a changed config value takes effect without re-registering.
  if (getConfig().getBoolean("RemoveArrowsOnGround") == true) {
    if (PH.getEntity().getType() == EntityType.ARROW) {
      Arrow arrow = (Arrow) PH.getEntity();
      // Only arrows shot by players are removed; arrows from other shooters stay on the ground.
      if (arrow.getShooter() instanceof Player) {
        arrow.remove();
      }
    }
  }
}




@EventHandler
public void onPlayerleave(PlayerQuitEvent event) {

  Player player = event.getPlayer();

  if (getConfig().getBoolean("MySQL.enabled")) {
    try {

      getServer().getConsoleSender().sendMessage(ChatColor.GREEN + player.getName() + " is uploading his mysql data to the server!");
      // The trail is bound twice: parameter 2 is used when inserting a new row, and parameter 3
      // when updating the existing one.
      PreparedStatement statement = c.prepareStatement("INSERT INTO currentArrowtrails (uuid, playerEffect) VALUES (?, ?)" +
        " ON DUPLICATE KEY UPDATE playerEffect = ?;");
      statement.setString(1, player.getUniqueId().toString());
      statement.setString(2, String.valueOf(pEffects.get(player)));
      statement.setString(3, String.valueOf(pEffects.get(player)));
      statement.execute();
    } catch (SQLException e) {
      e.printStackTrace();
    }
  } else {

    // A player without an entry leaves any stored "Data." value untouched.
    if (pEffects.containsKey(player)) {
      getConfig().set("Data." + player.getName(), pEffects.get(player));

      saveConfig();
    }

  }


}

/**
 * A kick saves the trail the same way a quit does.
 */
@EventHandler
public void onPlayerKick(PlayerKickEvent event) {

  Player player = event.getPlayer();
  if (getConfig().getBoolean("MySQL.enabled")) {
    try {

      getServer().getConsoleSender().sendMessage(ChatColor.GREEN + player.getName() + " is uploading his mysql data to the server!");
      PreparedStatement statement = c.prepareStatement("INSERT INTO currentArrowtrails (uuid, playerEffect) VALUES (?, ?)" +
        " ON DUPLICATE KEY UPDATE playerEffect = ?;");
      statement.setString(1, player.getUniqueId().toString());
      statement.setString(2, String.valueOf(pEffects.get(player)));
      statement.setString(3, String.valueOf(pEffects.get(player)));
      statement.execute();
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

@EventHandler
public void onPlayerJoin(PlayerJoinEvent event) {
  Player player = event.getPlayer();

  // An existing entry is kept, so a player already loaded is not read again.
  if (pEffects.get(player) == null) {
    if (getConfig().getBoolean("MySQL.enabled")) {
      try {
        ResultSet result = c.createStatement().executeQuery("SELECT * FROM currentArrowtrails WHERE uuid = '" + player.getUniqueId().toString() + "';");
        // When no row exists, next() returns false and the player gets no entry and no message.
        if (result.next() && result.getString("uuid") != null) {
          pEffects.put(player, result.getString("playerEffect"));
          player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.EffectLoaded")));
        } else {
          return;
        }
      } catch (SQLException e) {
        e.printStackTrace();
      }
    } else {
      if (getConfig().getString("Data." + player.getName()) != null) {
        pEffects.put(player, getConfig().getString("Data." + player.getName()));
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.EffectLoaded")));
      }


    }
  }

}
}
