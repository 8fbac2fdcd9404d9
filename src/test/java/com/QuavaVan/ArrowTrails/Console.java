package com.QuavaVan.ArrowTrails;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.ChatColor;
import org.bukkit.Server;

/** Drives the stand-in server's console, which loads the plug-in from target/classes through its plugin.yml. */
class Console {
	final File root;
	final Server server;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	/** Starts a server in root; config, when given, is written to the plug-in's config.yml first. */
	Console(File root, String config) throws IOException {
		this.root = root;
		if (config != null) {
			File file = new File(root, "plugins/ArrowTrails/config.yml");
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		server = new Server(root, new PrintStream(printed, true, "UTF-8"));
		server.load(new File("target/classes"));
	}

	/** Runs the console lines and gives back what the server printed meanwhile. */
	String run(String... lines) {
		printed.reset();
		for (String line : lines) {
			server.run(line);
		}
		return printed();
	}

	String printed() {
		return new String(printed.toByteArray(), StandardCharsets.UTF_8);
	}

	String configFile() throws IOException {
		return new String(Files.readAllBytes(new File(root, "plugins/ArrowTrails/config.yml").toPath()), StandardCharsets.UTF_8);
	}

	/** A text with its '&' colour codes translated, as players see it. */
	static String c(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}
}
