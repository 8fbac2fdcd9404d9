/*
 * Runs every test twice, once for each store, and reads the saved trail straight from the store
 * instead of through the plug-in. For the file store it reads the Data section of config.yml; for
 * mysql it reads the currentArrowtrails table by the player's offline UUID. start drops that table
 * before each mysql run so that a row left by an earlier test cannot satisfy an assertion. The
 * tests check that quitting, kicking, reload and restart write the trail, and that joining brings
 * it back into effect.
 */
package com.QuavaVan.ArrowTrails;

import static com.QuavaVan.ArrowTrails.Console.c;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

/** The saved trail in each store: the config file, and MySQL on this machine with config.yml's default settings. */
@RunWith(Parameterized.class)
public class StorageTest {
	private static final String LOADED = "to Alex: " + c("&aYour arrow trail has been loaded.");

	@Parameters(name = "{0}")
	public static Object[] stores() {
		// These strings are the parameter values and, through name = {0}, the names of the runs.
		return new Object[] {"file", "mysql"};
	}

	@Parameter
	public String store;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Console console;

	private Connection database() throws Exception {
		return DriverManager.getConnection("jdbc:mariadb://localhost:3306/arrowtrails", "arrowtrails", "arrowtrails");
	}

	@Before
	public void start() throws Exception {
		// Only the mysql run touches the database, so the file run needs no database server.
		if (store.equals("mysql")) {
			try (Connection connection = database()) {
				connection.createStatement().execute("DROP TABLE IF EXISTS currentArrowtrails");
			}
		}
		// The file run passes no config text and starts from the default config, whose Data
		// section stored() reads.
		console = new Console(folder.getRoot(), store.equals("mysql") ? "MySQL:\n  enabled: true\n" : null);
	}

	/** The trail the store holds for Alex. */
	private String stored() throws Exception {
		if (store.equals("file")) {
			String config = console.configFile();
			// Alex must be the first entry directly under Data; any other layout counts as nothing
			// stored and gives null.
			return config.contains("\nData:\n  Alex: ") ? config.split("\nData:\n  Alex: ")[1].split("\n")[0] : null;
		}
		try (Connection connection = database();
				PreparedStatement select = connection.prepareStatement("SELECT playerEffect FROM currentArrowtrails WHERE uuid = ?")) {
			// The name-based UUID of the text OfflinePlayer:Alex is the form offline-mode servers
			// give players, so it finds the row saved for Alex.
			select.setString(1, UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes(StandardCharsets.UTF_8)).toString());
			ResultSet result = select.executeQuery();
			return result.next() ? result.getString(1) : null;
		}
	}

	@Test
	public void quitAndJoinBringTheTrailBack() throws Exception {
		console.run("join Alex op", "Alex /at flame", "quit Alex");
		assertEquals("flame", stored());
		// Joining again must announce the load, and the next arrow must show flame without any
		// reselection.
		assertTrue(console.run("join Alex").contains(LOADED));
		assertTrue(console.run("Alex shoot 1").contains("Alex sees FLAME x5"));
	}

	@Test
	public void disableAndEnableBringTheTrailBack() throws Exception {
		console.run("join Alex op", "Alex /at flame");
		String out = console.run("reload");
		// reload disables and then enables the plugin, so the goodbye and the load message both
		// appear in one run.
		assertTrue(out, out.contains("Thanks for using Arrowtrails By ExampleDev") && out.contains(LOADED));
		assertEquals("flame", stored());
		assertTrue(console.run("Alex shoot 1").contains("Alex sees FLAME x5"));

		console.run("Alex /at snow", "stop");
		assertEquals("snow", stored());
		// A new Console on the same folder starts the server again against the files that stop
		// left behind.
		console = new Console(folder.getRoot(), null);
		assertTrue(console.run("join Alex op").contains(LOADED));
		assertTrue(console.run("Alex shoot 1").contains("Alex sees SNOWBALL_BREAK x5"));
	}

	@Test
	public void kickSavesTheTrail() throws Exception {
		console.run("join Alex op", "Alex /at tnt", "kick Alex");
		// A kick saves the trail just as a quit does.
		assertEquals("tnt", stored());
	}

	@Test
	public void aClearedTrailStaysClearedAfterQuitAndJoin() throws Exception {
		console.run("join Alex op", "Alex /at flame", "Alex /at clear", "quit Alex", "join Alex");
		// After rejoining there is nothing to clear, so the cleared state is what was saved, not
		// the old flame.
		assertTrue(console.run("Alex /at clear").contains(c("&aYou have no trail to clear.")));
	}
}
