// Stand-in for the Spigot 1.8 server (stubs/): the host itself. It loads one plug-in from its jar through
// plugin.yml, enables it, and reads console actions one a line (see README.md), printing what players see and hear.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final File root;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World("world");
	private final Set<String> ops = new HashSet<String>();
	private final Map<String, Set<String>> permissions = new HashMap<String, Set<String>>();
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		@Override
		public void sendMessage(String message) {
			print("to console: " + message);
		}

		@Override
		public boolean hasPermission(String name) {
			// Every node is granted here, even one registered with default false, which a real
			// console is denied.
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};
	private File pluginFile;
	private JavaPlugin plugin;

	/** A server whose working folder is root (plug-ins keep their data in root/plugins/NAME). */
	public Server(File root, PrintStream out) {
		this.root = root;
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java -jar spigot-standin.jar PLUGIN.jar");
			System.exit(2);
		}
		Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		// Reading stops at end of input or once run answers false; at end of input a stop still
		// runs, so the plug-in is disabled.
		while ((line = in.readLine()) != null && server.run(line)) {
		}
		if (line == null) {
			server.run("stop");
		}
	}

	public File getRoot() {
		return root;
	}

	public void print(String line) {
		out.println(line);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return world.getPlayers();
	}

	/** Loads the plug-in in a jar (or class folder) through its plugin.yml, as a server does, and enables it. */
	public void load(File file) {
		pluginFile = file;
		try {
			URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
			PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
			print("[INFO] Enabling " + description.getName() + " v" + description.getVersion());
			JavaPlugin.prepare(description, loader);
			plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
			pluginManager.enablePlugin(plugin);
		} catch (Exception | LinkageError e) {
			print("[SEVERE] Could not load or enable " + file + ": " + e);
		}
	}

	/** Carries out one console action; false once the server stops. */
	public boolean run(String line) {
		if (line.trim().isEmpty()) {
			return true;
		}
		String[] words = line.trim().split("\\s+");
		Player player = find(words[0]);
		try {
			if (words[0].equals("join") && words.length >= 2 && words.length <= 3) {
				join(words[1], words.length == 3 && words[2].equals("op"));
			} else if (words[0].equals("perm") && words.length == 3) {
				// This is the same set that join hands to the Player, so a grant reaches a player
				// who is already online at once.
				permissionsOf(words[1]).add(words[2]);
			} else if ((words[0].equals("quit") || words[0].equals("kick")) && words.length == 2 && find(words[1]) != null) {
				Player leaving = find(words[1]);
				pluginManager.callEvent(words[0].equals("quit") ? new PlayerQuitEvent(leaving) : new PlayerKickEvent(leaving));
				leaving.remove();
				print(leaving.getName() + " left the game");
			} else if (words[0].equals("tick") && words.length == 2) {
				tick(Integer.parseInt(words[1]));
			} else if (words[0].equals("reload") && words.length == 1) {
				pluginManager.disablePlugin(plugin);
				load(pluginFile);
			} else if (words[0].equals("stop") && words.length == 1) {
				pluginManager.disablePlugin(plugin);
				return false;
			} else if ((player != null || words[0].equals("console")) && words.length >= 2 && words[1].startsWith("/")) {
				dispatch(player != null ? player : console, Arrays.copyOfRange(words, 1, words.length));
			} else if (player != null && words[1].equals("shoot") && words.length <= 3) {
				shoot(player, words.length == 3 ? Integer.parseInt(words[2]) : 3);
			} else if (player != null && words[1].equals("click") && words.length == 3 && player.getMenu() != null) {
				click(player, Integer.parseInt(words[2]));
			} else {
				print("Can't read: " + line);
			}
		} catch (NumberFormatException | IndexOutOfBoundsException e) {
			print("Can't read: " + line);
		}
		return true;
	}

	private Player find(String name) {
		for (Player player : world.getPlayers()) {
			if (player.getName().equals(name)) {
				return player;
			}
		}
		return null;
	}

	private Set<String> permissionsOf(String name) {
		if (!permissions.containsKey(name)) {
			permissions.put(name, new HashSet<String>());
		}
		return permissions.get(name);
	}

	private void join(String name, boolean op) {
		if (find(name) != null) {
			print(name + " is online already");
			return;
		}
		if (op) {
			ops.add(name);
		}
		Player player = new Player(name, new Location(world, 0.5, 64, 0.5), ops.contains(name), permissionsOf(name));
		print(name + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	/** Runs a command by its name or alias in plugin.yml; a false answer sends the command's usage. */
	private void dispatch(CommandSender sender, String[] words) {
		String label = words[0].substring(1);
		for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
			Map<String, Object> properties = entry.getValue() == null ? new HashMap<String, Object>() : entry.getValue();
			Object aliases = properties.get("aliases");
			if (label.equalsIgnoreCase(entry.getKey()) || (aliases instanceof List ? (List<?>) aliases : Arrays.asList(aliases)).contains(label.toLowerCase())) {
				String usage = properties.containsKey("usage") ? String.valueOf(properties.get("usage")) : "";
				Command command = new Command(entry.getKey());
				try {
					// No permission named for the command in plugin.yml is checked here, unlike a
					// real server, which refuses the sender before onCommand runs.
					if (!plugin.onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length)) && !usage.isEmpty()) {
						for (String usageLine : usage.replace("<command>", label).split("\n")) {
							sender.sendMessage(usageLine);
						}
					}
				} catch (RuntimeException e) {
					sender.sendMessage("An internal error occurred while attempting to perform this command");
					print("[SEVERE] Unhandled exception executing command '" + label + "': " + e);
				}
				return;
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	private void shoot(Player player, int ticks) {
		Arrow arrow = new Arrow(player.getLocation().add(0, 1.62, 0), player, ticks);
		print(player.getName() + " shoots an arrow");
		ProjectileLaunchEvent launch = new ProjectileLaunchEvent(arrow);
		pluginManager.callEvent(launch);
		if (launch.isCancelled()) {
			arrow.remove();
		}
		// The arrow flies for as many ticks as run here, so with the default of 3 it moves three
		// blocks and fires its hit event before shoot returns; with 0 or less it starts on the
		// ground and never fires one.
		tick(ticks);
	}

	private void click(Player player, int slot) {
		Inventory menu = player.getMenu();
		InventoryClickEvent click = new InventoryClickEvent(player, menu, slot);
		pluginManager.callEvent(click);
		ItemStack item = menu.getItem(slot);
		if (!click.isCancelled() && item != null) {
			menu.setItem(slot, null);
			print(player.getName() + " takes " + item + " out of slot " + slot);
		}
	}

	/** Each tick runs the due tasks, then moves the world's entities. */
	private void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.tick();
			// The loop works on a copy because a firework's tick removes the firework from the
			// live list while the loop runs.
			for (Entity entity : new ArrayList<Entity>(world.getEntities())) {
				entity.tick();
			}
		}
	}
}
