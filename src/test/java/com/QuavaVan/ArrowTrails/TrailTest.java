/*
 * Checks what shooting with each trail prints: its particle lines and where they appear, who
 * receives them, when they stop, the sounds, and the firework, custom, colour and arrow-removal
 * settings. Each test starts a console with only the config lines it needs. It then counts the
 * matching lines that a run of shoot and tick commands printed, so a changed amount, effect or
 * stopping rule shows up as a wrong count or a missing line.
 */
package com.QuavaVan.ArrowTrails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TrailTest {
	/** Each trail key with a particle of its own: effect, count, item or block id and data. */
	private static final String[][] PARTICLES = {{"love", "HEART x10"}, {"rainbow", "ITEM_BREAK x2 id 35:11"},
			{"flame", "FLAME x5 id 0:0 speed 0.05"}, {"note", "NOTE x1"}, {"waterdrip", "WATERDRIP x1"},
			{"lava", "LAVADRIP x1"}, {"enchanted", "FLYING_GLYPH x5"}, {"breadcrumbs", "ITEM_BREAK x7 id 297:0"},
			{"slime", "SLIME x6"}, {"snow", "SNOWBALL_BREAK x5"}, {"firework", "firework bursts"},
			{"bone", "ITEM_BREAK x5 id 352:0"}, {"blood", "TILE_DUST x5 id 152:0"}, {"tnt", "ITEM_BREAK x5 id 46:0"},
			{"treasure", "ITEM_BREAK x3 id 388:0"}, {"flower", "ITEM_BREAK x2 id 38:8"}, {"meat", "ITEM_BREAK x3 id 423:0"},
			{"cloud", "CLOUD x3"}, {"fish", "ITEM_BREAK x2 id 349:3"}, {"mushroom", "TILE_DUST x5 id 39:0"},
			{"web", "ITEM_BREAK x4 id 30:0"}, {"happy", "HAPPY_VILLAGER x1"}, {"angry", "VILLAGER_THUNDERCLOUD x1"},
			{"nether", "ITEM_BREAK x2 id 115:1"}, {"sponge", "ITEM_BREAK x5 id 19:0"}, {"cake", "ITEM_BREAK x10 id 354:0"},
			{"color", "COLOURED_DUST x0"}, {"coal", "PARTICLE_SMOKE x5"}, {"iron", "ITEM_BREAK x5 id 265:0"},
			{"gold", "ITEM_BREAK x5 id 266:0"}, {"diamond", "ITEM_BREAK x5 id 264:0"}, {"cactus", "ITEM_BREAK x5 id 81:0"},
			{"deadbush", "ITEM_BREAK x5 id 32:0"}, {"tornado", "EXPLOSION_LARGE x1"}, {"coin", "ITEM_BREAK x5 id 371:0"},
			{"witch", "WITCH_MAGIC x5"}, {"custom", "FLAME x3 id 0:0 speed 0.1"}, {"christmas", "ITEM_BREAK x5 id 351:15"}};

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static int count(String text, String part) {
		// With limit -1 trailing empty strings are kept, so the number of pieces minus one is the
		// number of occurrences: count("a-b-", "-") splits into three pieces and gives 2.
		// Pattern.quote makes dots and brackets in part match literally.
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void everyTrailDrawsItsOwnParticlesAtTheArrow() throws Exception {
		Console console = new Console(folder.getRoot(), null);
		console.run("join Op op");
		for (String[] trail : PARTICLES) {
			// Selecting, shooting and one tick run in one call, so out holds only this trail's
			// lines. For firework a burst is expected instead of a particle line.
			String out = console.run("Op /at " + trail[0], "Op shoot 1", "tick 1");
			// Every trail is expected at the same point where the arrow is after that tick.
			assertTrue(trail[0] + ": " + out, out.contains(trail[1]) && out.contains(" at world(0.5, 65.6, 0.5)"));
		}
	}

	@Test
	public void onlyTheShooterWithTheTrailAndItsNodeDrawsIt() throws Exception {
		// Alex is given a saved flame trail through the Data section, without the command and its
		// node check.
		Console console = new Console(folder.getRoot(), "Data:\n  Alex: flame\n");
		console.run("join Steve", "perm Steve arrowtrails.gui", "perm Steve arrowtrails.flame", "Steve /at flame");
		assertTrue(console.run("Steve shoot 1").contains("FLAME x5"));
		// Switching to snow must replace flame, not add to it.
		assertFalse(console.run("perm Steve arrowtrails.snow", "Steve /at snow", "Steve shoot 1").contains("FLAME"));
		// Alex has the trail saved but not its node.
		console.run("join Alex");
		// Alex shows nothing at all, not just no flame.
		assertFalse(console.run("Alex shoot 1").contains("sees"));
	}

	@Test
	public void particlesStopWhenTheArrowLandsUnlessShownOnTheGround() throws Exception {
		Console console = new Console(folder.getRoot(), null);
		console.run("join Op op", "Op /at flame");
		assertEquals(3, count(console.run("Op shoot 3"), "FLAME"));
		// By default drawing stops once the arrow is on the ground, so two more ticks print
		// nothing.
		assertEquals(0, count(console.run("tick 2"), "FLAME"));

		Console ground = new Console(folder.newFolder(), "ShowGroundParticles: true\n");
		ground.run("join Op op", "Op /at flame", "Op shoot 1");
		// With ShowGroundParticles on, the landed arrow keeps drawing: one FLAME line for each of
		// the two ticks.
		assertEquals(2, count(ground.run("tick 2"), "FLAME"));
		// Tornado ends at landing whatever the setting says.
		ground.run("Op /at tornado", "Op shoot 1");
		assertEquals(0, count(ground.run("tick 2"), "EXPLOSION_LARGE"));
	}

	@Test
	public void particlesReachPlayersOfTheWorldWithinRangeOnly() throws Exception {
		Console console = new Console(folder.getRoot(), null);
		console.run("join Near", "join Far", "join Op op", "Op /at flame");
		for (Player player : console.server.getOnlinePlayers()) {
			if (player.getName().equals("Far")) {
				// Far is moved to z 1001, about 1000.5 blocks from the arrow at world(0.5, 65.6,
				// 0.5) and so just beyond a range of 1000.
				player.teleport(new Location(player.getWorld(), 0.5, 64, 1001));
			}
		}
		String out = console.run("Op shoot 1");
		assertTrue(out, out.contains("Near sees FLAME") && out.contains("Op sees FLAME"));
		assertFalse(out, out.contains("Far sees"));
	}

	@Test
	public void soundsFollowEnableSoundAndSoundOnGround() throws Exception {
		Console console = new Console(folder.getRoot(), null);
		console.run("join Op op", "Op /at note");
		assertEquals(2, count(console.run("Op shoot 2"), "Op hears NOTE_PIANO volume 1.2 pitch 1.0"));
		// The sounds stop with the particles once the arrow lands, unless SoundOnGround is set.
		assertEquals(0, count(console.run("tick 2"), "hears"));

		Console onGround = new Console(folder.newFolder(), "SoundOnGround: true\n");
		onGround.run("join Op op", "Op /at coin", "Op shoot 1");
		// With SoundOnGround the coin trail keeps sounding on the ground, once for each of the two
		// ticks.
		assertEquals(2, count(onGround.run("tick 2"), "Op hears NOTE_PLING"));

		Console silent = new Console(folder.newFolder(), "EnableSound: false\n");
		silent.run("join Op op", "Op /at coin");
		// With EnableSound false, nothing is heard even while the arrow flies.
		assertFalse(silent.run("Op shoot 2").contains("hears"));
	}

	@Test
	public void fireworkSetsOffTheConfiguredEffectEachTick() throws Exception {
		Console console = new Console(folder.getRoot(), "Firework:\n  ExplosionType: STAR\n  Trail: true\n"
				+ "  BaseColorR: 1\n  BaseColorG: 2\n  BaseColorB: 3\n  FadeColorR: 4\n  FadeColorG: 5\n  FadeColorB: 6\n");
		console.run("join Op op", "Op /at firework");
		String out = console.run("Op shoot 2");
		// The effect line is expected twice for shoot 2, and flicker is expected to be true even
		// though this config never sets it.
		assertEquals(out, 2, count(out, ": [STAR colours [1,2,3] fade [4,5,6] flicker true trail true]"));
		assertTrue(out, out.contains("firework bursts at world(0.5, 65.6, 1.5)"));
	}

	@Test
	public void customTrailUsesItsConfiguredParticlesAndSound() throws Exception {
		Console console = new Console(folder.getRoot(), "CustomTrail:\n  Particle1: HEART\n  Particle2: CLOUD\n"
				+ "  Amount1: 7\n  Amount2: 4\n  Sound: NOTE_PIANO\n");
		console.run("join Op op", "Op /at custom");
		String out = console.run("Op shoot 1");
		// Particle1 is expected with speed 0.1 and Particle2 with speed 0.001, so the two
		// configured particles are told apart by speed as well as by amount.
		assertTrue(out, out.contains("HEART x7 id 0:0 speed 0.1") && out.contains("CLOUD x4 id 0:0 speed 0.001")
				&& out.contains("Op hears NOTE_PIANO"));

		Console quiet = new Console(folder.newFolder(), "CustomTrail:\n  SoundEnabled: false\n");
		quiet.run("join Op op", "Op /at custom");
		out = quiet.run("Op shoot 1");
		// With only SoundEnabled set, the particles fall back to the defaults, the first of which
		// is FLAME x3.
		assertTrue(out, out.contains("FLAME x3") && !out.contains("hears"));
	}

	@Test
	public void colorTrailKeepsOneColourPerArrow() throws Exception {
		Console console = new Console(folder.getRoot(), null);
		console.run("join Op op", "Op /at color");
		Set<String> colours = new HashSet<String>();
		// Only the offset carries the colour, so the offsets gathered from one arrow's output must
		// all be the same value.
		Matcher matcher = Pattern.compile("COLOURED_DUST x0 id 0:0 speed 1.0 offset (\\S+)").matcher(console.run("Op shoot 3"));
		while (matcher.find()) {
			colours.add(matcher.group(1));
		}
		assertEquals(1, colours.size());
	}

	@Test
	public void arrowsFromPlayersAreRemovedOnHitWhenSet() throws Exception {
		Console console = new Console(folder.getRoot(), "RemoveArrowsOnGround: true\nShowGroundParticles: true\n");
		console.run("join Op op", "Op /at flame", "Op shoot 1");
		Player op = console.server.getOnlinePlayers().iterator().next();
		// An arrow with no shooter, made after the shot, must not be removed.
		Arrow unshot = new Arrow(op.getLocation(), null, 1);
		// Even with ShowGroundParticles on, an arrow that is removed on hitting draws nothing
		// more.
		assertEquals(0, count(console.run("tick 2"), "FLAME"));
		for (Entity entity : op.getWorld().getEntities()) {
			// Only Op and the unshot arrow may remain in the world.
			assertTrue(entity == op || entity == unshot);
		}
		assertTrue(unshot.isOnGround() && !unshot.isDead());
	}
}
