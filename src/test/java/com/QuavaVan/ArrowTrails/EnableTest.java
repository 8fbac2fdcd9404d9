/*
 * Checks start-up and shutdown. Enabling writes a default config.yml, help reports the version,
 * and stop prints the goodbye. A database that cannot be reached must not break joining, quitting,
 * kicking, reloading or stopping.
 */
package com.QuavaVan.ArrowTrails;

import static com.QuavaVan.ArrowTrails.Console.c;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EnableTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void enablesWritesTheDefaultConfigAndAnswersHelpWithTheVersion() throws Exception {
		Console console = new Console(folder.getRoot(), null);
		assertTrue(console.printed(), console.printed().contains("Enabling ArrowTrails v1.0"));
		String config = console.configFile();
		assertTrue(config, config.contains("RemoveArrowsOnGround: false") && config.contains("Breadcrumbs: BREAD")
				&& config.contains("ExplosionType: BALL") && config.contains("database: arrowtrails"));

		String help = console.run("join Steve", "perm Steve arrowtrails.gui", "Steve /at help");
		assertTrue(help, help.contains("to Steve: " + c("&6ArrowTrails &b1.0&6 By ExampleDev")));
		assertTrue(help, help.contains("/arrowtrails help or /at help: Displays this page."));

		assertTrue(console.run("stop").contains("[INFO] [ArrowTrails] Thanks for using Arrowtrails By ExampleDev"));
	}

	@Test
	public void anUnreachableDatabaseLeavesJoinQuitKickReloadAndStopWorking() throws Exception {
		// Port 1 leaves the enabled database unreachable, so each load and save along this run has
		// to fail without a SEVERE log line.
		Console console = new Console(folder.getRoot(), "MySQL:\n  enabled: true\n  port: 1\n");
		String out = console.run("join Alex op", "Alex /at flame", "quit Alex", "join Bob", "kick Bob", "join Cy", "reload", "stop");
		// Two goodbyes mean the plugin was disabled once by reload and once by stop; split gives
		// one more piece than there are matches.
		assertTrue(out, !out.contains("SEVERE") && out.split("Thanks for using").length == 3 && out.contains("Bob left the game"));
	}
}
