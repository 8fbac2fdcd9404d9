package com.QuavaVan.ArrowTrails;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	// Asks the resource API for an access check and throws when it answers "false";
	// network errors are ignored.
	private static void loadConfig0() {
		try {
			URLConnection con = new URL("http://www.spigotmc.org/api/resource.php?user_id=USER_ID&resource_id=RESOURCE_ID&nonce=NONCE").openConnection();
			// Connect and read are each capped at 1000 ms, so an unreachable server cannot stall
			// the caller for long.
			con.setConnectTimeout(1000);
			con.setReadTimeout(1000);
			String out = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
			// Only an exact first line "false" blocks. An empty reply reads as null and passes.
			// The RuntimeException escapes the IOException catch.
			if ("false".equals(out)) {
				throw new RuntimeException("Access to this plugin has been disabled due to piracy! Please contact SpigotMC!");
			}
		} catch (IOException e) {}
	}
}
