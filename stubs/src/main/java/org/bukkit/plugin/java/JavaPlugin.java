// Stand-in for the Spigot 1.8 server (stubs/): the base of a plug-in: its description, data folder, config.yml (with the jar's config.yml as defaults) and logger.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private static PluginDescriptionFile nextDescription;
	private static URLClassLoader nextLoader;
	/**
	 * Copied from the last prepare call; with none, building the data folder path throws
	 * NullPointerException, while Bukkit's constructor throws IllegalStateException unless its
	 * plug-in class loader loaded the class.
	 */
	private final PluginDescriptionFile description = nextDescription;
	private final URLClassLoader loader = nextLoader;
	private final File dataFolder = new File(Bukkit.getServer().getRoot(), "plugins/" + description.getName());
	private final Logger logger = Logger.getAnonymousLogger();
	private FileConfiguration config;

	public JavaPlugin() {
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				getServer().print("[" + record.getLevel() + "] [" + getName() + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	/** Set by the server just before it constructs the plug-in's main class, as a plug-in loader does. */
	public static void prepare(PluginDescriptionFile description, URLClassLoader loader) {
		nextDescription = description;
		nextLoader = loader;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = new FileConfiguration();
		try {
			config.load(new File(dataFolder, "config.yml"));
			URL defaults = loader.findResource("config.yml");
			if (defaults != null) {
				FileConfiguration defaultConfig = new FileConfiguration();
				try (InputStream in = defaults.openStream()) {
					defaultConfig.load(in);
				}
				config.setDefaults(defaultConfig);
			}
		} catch (IOException e) {
			logger.severe("Could not load config.yml: " + e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			logger.severe("Could not save config.yml: " + e);
		}
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public final String getName() {
		return description.getName();
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Logger getLogger() {
		return logger;
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
