/*
 * Checks the /at and /arrowtrails commands from end to end. Each test starts a fresh Console in a
 * temporary folder, joins players, grants nodes with perm lines, and compares what the server
 * printed with colour-translated expected messages. A player joined with op selects trails without
 * any perm lines, while others get only the nodes a test grants. MenuTest clicks slots against
 * TRAILS, so the order of TRAILS must follow the menu slots.
 */
package com.QuavaVan.ArrowTrails;

import static com.QuavaVan.ArrowTrails.Console.c;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CommandTest {
	/** Each menu icon in its fixed slot: the command name of its trail and the name it is announced by. */
	static final String[][] TRAILS = {{"custom", "&bCustom"}, {"rainbow", "&cRainbow"}, {"flame", "&6Flame"},
			{"note", "&aNote"}, {"waterdrip", "&9Water"}, {"lava", "&6Lava"}, {"enchanted", "&5Enchant"},
			{"slime", "&aSlime"}, {"snow", "&fSnow"}, {"love", "&dLove"}, {"firework", "&eFireworks"}, {"bone", "&fBone"},
			{"blood", "&4Blood"}, {"tnt", "&cTnt"}, {"treasure", "&6Treasure"}, {"flower", "&eFlower"}, {"meat", "&cMeat"},
			{"cloud", "&fCloud"}, {"fish", "&bFish"}, {"mushroom", "&cMushroom"}, {"web", "&fWeb"}, {"happy", "&aHappy"},
			{"angry", "&cAngry"}, {"nether", "&4Nether"}, {"sponge", "&eSponge"}, {"cake", "&fCake"}, {"color", "&bColor"},
			{"coal", "&8Coal"}, {"iron", "&7Iron"}, {"gold", "&6Gold"}, {"diamond", "&bDiamond"}, {"cactus", "&2Cactus"},
			{"deadbush", "&6Deadbush"}, {"tornado", "&7Tornado"}, {"coin", "&eCoin"}, {"witch", "&5Witch"},
			{"breadcrumbs", "&6Breadcrumbs"}};

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void everyTrailNameSelectsItsOwnTrail() throws Exception {
		Console console = new Console(folder.getRoot(), null);
		console.run("join Op op");
		for (String[] trail : TRAILS) {
			// Line separators are turned into \n so the exact match holds on any platform. The
			// equality also proves that the command prints nothing but the one selection line.
			assertEquals("to Op: " + c(trail[1] + "&6 selected.") + "\n", console.run("Op /at " + trail[0]).replace(System.lineSeparator(), "\n"));
		}
		// christmas has no icon in the fixed layout, so it is checked apart from TRAILS and only
		// by containment.
		assertTrue(console.run("Op /at christmas").contains(c("&2Christmas&6 selected.")));
	}

	@Test
	public void selectionNeedsTheTrailsNodeAndSaysWhenItIsAlreadySelected() throws Exception {
		Console console = new Console(folder.getRoot(), null);
		console.run("join Steve", "perm Steve arrowtrails.gui");
		// arrowtrails.gui alone lets the command run, but no trail is selected without that
		// trail's own node.
		assertTrue(console.run("Steve /at flame").contains("to Steve: " + c("&4Sorry, but you dont have permission for this trail")));
		// blood is stored, and needs its node, as "bleed".
		console.run("perm Steve arrowtrails.bleed");
		assertTrue(console.run("Steve /at blood").contains(c("&4Blood&6 selected.")));
		// Selecting the key that is already selected is refused with a message, not applied again.
		assertTrue(console.run("Steve /at blood").contains("to Steve: " + c("&aYou already selected this trail.")));
	}

	@Test
	public void withoutTheGuiNodeNothingButThePermissionMessage() throws Exception {
		Console console = new Console(folder.getRoot(), null);
		console.run("join Steve");
		String out = console.run("Steve /arrowtrails", "Steve /at help");
		// split with limit -1 keeps trailing empty strings, so the number of pieces minus one
		// counts the occurrences. The two commands must give exactly two messages.
		assertEquals(2, out.split(c("&4You do not have permission to perform this command."), -1).length - 1);
		// Neither /arrowtrails nor /at help may open the menu without the gui node.
		assertFalse(out.contains("opens menu"));
		console.run("perm Steve arrowtrails.gui");
		assertTrue(console.run("Steve /arrowtrails").contains("Steve opens menu \"" + c("&6Arrow Trails") + "\""));
	}

	@Test
	public void reloadReadsTheEditedConfigOnlyWithItsNode() throws Exception {
		Console console = new Console(folder.getRoot(), null);
		console.run("join Steve", "perm Steve arrowtrails.gui", "perm Steve arrowtrails.love");
		File file = new File(folder.getRoot(), "plugins/ArrowTrails/config.yml");
		// The config on disk is edited while the server runs, giving Love a new display name, so
		// the next selection message shows whether a reload took effect.
		Files.write(file.toPath(), console.configFile().replace("'&dLove'", "'&dHearts'").getBytes(StandardCharsets.UTF_8));
		// Without arrowtrails.reload the word is answered as unknown, not as a permission failure.
		assertTrue(console.run("Steve /at reload").contains(c("&6Command not recognized.")));
		console.run("perm Steve arrowtrails.reload");
		assertTrue(console.run("Steve /at reload").contains(c("&aConfiguration reloaded!")));
		// Seeing Hearts proves that reload re-read the edited file.
		assertTrue(console.run("Steve /at love").contains(c("&dHearts&6 selected.")));
	}

	@Test
	public void clearThenAlreadyCleared() throws Exception {
		Console console = new Console(folder.getRoot(), null);
		console.run("join Op op");
		// Clearing with nothing selected gets an answer rather than silence. The third clear shows
		// that the second one left no trail behind.
		assertTrue(console.run("Op /at clear").contains(c("&aYou have no trail to clear.")));
		console.run("Op /at snow");
		assertTrue(console.run("Op /at clear").contains(c("&6Trail &bcleared.")));
		assertTrue(console.run("Op /at clear").contains(c("&aYou have no trail to clear.")));
	}

	@Test
	public void unknownWordsTwoWordsAndTheConsole() throws Exception {
		Console console = new Console(folder.getRoot(), null);
		console.run("join Op op");
		// A word that names neither a trail nor a subcommand.
		assertTrue(console.run("Op /at sparkles").contains(c("&6Command not recognized.")));
		// Any two-word argument gets the usage line, even when its first word is a trail.
		assertTrue(console.run("Op /at love now").contains("to Op: /at [trail|clear|help|reload]"));
		// From the console, help answers with the usage line under the long command name, not with
		// the help page a player gets.
		assertTrue(console.run("console /arrowtrails help").contains("to console: /arrowtrails [trail|clear|help|reload]"));
	}
}
