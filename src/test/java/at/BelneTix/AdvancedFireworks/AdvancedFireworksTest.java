/*
 * Drives the built plug-in end to end: each test deletes fireworks.yml, runs the stub server
 * in-process through run with typed console lines, then checks the printed "firework" lines or the
 * YAML the plug-in saved. Each run call is a fresh Server.main that loads the jar again and
 * enables the plug-in once, so tests that span restarts share only the file on disk.
 */
package at.BelneTix.AdvancedFireworks;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

/**
 * The jobs, through the stand-in server: it loads the built jar from plugins/ of the working
 * directory (target/server), and each test types lines at it.
 */
class AdvancedFireworksTest {

	/**
	 * Resolved against the working directory; deleting it before each test makes every test start
	 * from the defaults the plug-in saves on enable.
	 */
	static final File YML = new File("plugins/AdvancedFireworks/fireworks.yml");

	/**
	 * What a firework with the default blue entry prints after its position: the brackets come
	 * from Firework.toString, the rest from FireworkEffect.toString.
	 */
	static final String BLUE = "[BALL flicker=true trail=true color=Color(0,0,255) fade=Color(0,0,255)]";

	@BeforeAll
	static void install() throws Exception {
		new File("plugins").mkdirs();
		Files.copy(Path.of("../AdvancedFireworks.jar"), Path.of("plugins/AdvancedFireworks.jar"), StandardCopyOption.REPLACE_EXISTING);
	}

	@BeforeEach
	void clean() {
		YML.delete();
	}

	/**
	 * Starts the server and types each line; a Callable is called once the server has run the lines
	 * before it. Gives what the server printed.
	 */
	static String run(Object... typed) throws Exception {
		Iterator<Object> next = List.of(typed).iterator();
		// SequenceInputStream takes the next element only when the current one is used up, so a
		// Callable runs between lines; its constructor already takes the first element, so a
		// Callable given first runs before the server starts.
		System.setIn(new SequenceInputStream(new Enumeration<InputStream>() {
			public boolean hasMoreElements() {
				return next.hasNext();
			}

			public InputStream nextElement() {
				Object line = next.next();
				if (line instanceof Callable<?> call) {
					try {
						call.call();
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
					// The server skips blank lines but prints launched fireworks after every line,
					// so fireworks a Callable spawns appear at once with the current tick.
					line = "";
				}
				return new ByteArrayInputStream((line + "\n").getBytes(UTF_8));
			}
		}));
		// Restored in finally so later output reaches the console even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, UTF_8));
		try {
			// Returns when the lines run out and readLine gives null; with no lines, as in run(),
			// the server only loads and enables the plug-in.
			Server.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		return printed.toString(UTF_8);
	}

	static List<String> fireworks(String printed) {
		return printed.lines().filter(line -> line.startsWith("firework ")).toList();
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> entry(String name) throws Exception {
		return (Map<String, Object>) new Yaml().<Map<String, Object>>load(Files.readString(YML.toPath())).get(name);
	}

	@Test
	void enableWritesTheDefaultsAndKeepsWhatTheFileHolds() throws Exception {
		run();
		assertEquals(Map.of("Type", "BALL", "Flicker", true, "Trail", true, "Color", Map.of("Red", 0, "Green", 0, "Blue", 255),
				"Fade", Map.of("Red", 0, "Green", 0, "Blue", 255), "IntervalInSeconds", 1), entry("blue"));
		assertEquals("randomType", entry("random").get("Type"));

		// Saving fills in defaults without replacing values: blue keeps Flicker false, its plain
		// Color RANDOM blocks the Color.Red-style defaults, Type BALL is added, mine stays as
		// written and random comes back.
		Files.writeString(YML.toPath(), "blue:\n  Flicker: false\n  Color: RANDOM\nmine:\n  Type: STAR\n");
		run();
		assertEquals(false, entry("blue").get("Flicker"));
		assertEquals("RANDOM", entry("blue").get("Color"));
		assertEquals("BALL", entry("blue").get("Type"));
		assertEquals(Map.of("Type", "STAR"), entry("mine"));
		assertEquals(1, entry("random").get("IntervalInSeconds"));
	}

	@Test
	void helpForNoUnknownOrWrongLengthSubCommand() throws Exception {
		String printed = run("join bob 0 64 0 op", "bob /afw", "bob /afw dance", "bob /afw add x BALL true true RANDOM");
		// Limit -1 keeps a trailing empty piece, so pieces minus one counts the messages: no
		// arguments, the unknown dance and the six-argument add.
		assertEquals(3, printed.split("\\[bob\\] Incorrect usage\\.", -1).length - 1, printed);
	}

	@Test
	void addStoresTheEightTenAndTwelveWordForms() throws Exception {
		// Eight, ten and twelve words hold zero, one or two RGB triples in place of RANDOM; a's
		// non-numeric interval soon is saved as 1, and Flicker and Trail are saved as the typed
		// strings.
		run("join bob 0 64 0 op", "bob /afw add a STAR true false RANDOM RANDOM soon",
				"bob /afw add b BURST false true 255 0 0 RANDOM 3", "bob /afw add gold STAR true true RANDOM 255 215 0 5",
				"bob /afw add c CREEPER true true 0 0 255 10 20 30 4");
		assertEquals(Map.of("Type", "STAR", "Flicker", "true", "Trail", "false", "Color", "RANDOM", "Fade", "RANDOM",
				"IntervalInSeconds", 1), entry("a"));
		assertEquals(Map.of("Red", 255, "Green", 0, "Blue", 0), entry("b").get("Color"));
		assertEquals("RANDOM", entry("b").get("Fade"));
		assertEquals(3, entry("b").get("IntervalInSeconds"));
		assertEquals(Map.of("Red", 255, "Green", 215, "Blue", 0), entry("gold").get("Fade"));
		assertEquals(5, entry("gold").get("IntervalInSeconds"));
		assertEquals(Map.of("Type", "CREEPER", "Flicker", "true", "Trail", "true", "Color", Map.of("Red", 0, "Green", 0, "Blue", 255),
				"Fade", Map.of("Red", 10, "Green", 20, "Blue", 30), "IntervalInSeconds", 4), entry("c"));
	}

	@Test
	void spawnLaunchesNineAboveThePlayerEachInterval() throws Exception {
		// Nine spots: the player's raised by 5, then 10 and 20 blocks off it along x and z.
		// Launches start on tick 1 and a one-second interval repeats every 20 ticks, so 41 ticks
		// give rounds on ticks 1, 21 and 41.
		List<String> launched = fireworks(run("join bob 100 64 200 op", "bob /afw spawn blue", "tick 41"));
		String[] at = { "100.0 69.0 200.0", "110.0 69.0 200.0", "90.0 69.0 200.0", "100.0 69.0 210.0", "100.0 69.0 190.0",
				"120.0 69.0 200.0", "80.0 69.0 200.0", "100.0 69.0 220.0", "100.0 69.0 180.0" };
		assertEquals(27, launched.size());
		for (int i = 0; i < 27; i++) {
			assertEquals("firework tick " + (1 + i / 9 * 20) + " at " + at[i % 9] + " " + BLUE, launched.get(i));
		}
	}

	@Test
	void spawnReadsRandomAndUnknownPartsAsRandom() throws Exception {
		// getCustomFirework prints what it read: type, flicker, trail, colour and fade. A null type
		// and Color(0,0,0) become random when spawned.
		String printed = run("join bob 0 64 0 op", "bob /afw add odd WHIRL true maybe 300 0 0 0 0 255 1",
				"bob /afw add dark BALL_LARGE maybe false 0 0 0 RANDOM 1", "bob /afw spawn odd", "bob /afw spawn dark",
				"bob /afw spawn nothing", "tick 1");
		// For odd, WHIRL reads as null, maybe as either boolean and red 300 as black; for dark,
		// both 0 0 0 and RANDOM read as black.
		assertTrue(printed.matches("(?s).*\nnull true (true|false) Color\\(0,0,0\\) Color\\(0,0,255\\)\n.*"), printed);
		assertTrue(printed.matches("(?s).*\nBALL_LARGE (true|false) false Color\\(0,0,0\\) Color\\(0,0,0\\)\n.*"), printed);
		// Nine launches for odd, which keep its blue fade, and nine for dark; nothing launches
		// none.
		List<String> launched = fireworks(printed);
		assertEquals(18, launched.size());
		for (int i = 0; i < 18; i++) {
			assertTrue(!launched.get(i).contains("Color(0,0,0)") && !launched.get(i).contains("[null "), launched.get(i));
			assertTrue(i < 9 ? launched.get(i).endsWith(" fade=Color(0,0,255)]") : launched.get(i).contains("[BALL_LARGE "), launched.get(i));
		}
		assertTrue(printed.contains("[bob] Couldn´t find the firework  nothing  in the fireworks.yml."), printed);
	}

	@Test
	void spawnTakesAnEntryEditedByHandWithoutARestart() throws Exception {
		// Appended while the server runs, after bob joined, so spawn can only find hand by reading
		// the file at that point.
		Callable<?> edit = () -> Files.writeString(YML.toPath(), "hand:\n  Type: STAR\n  Flicker: false\n  Trail: false\n  IntervalInSeconds: 3\n", StandardOpenOption.APPEND);
		List<String> launched = fireworks(run("join bob 0 64 0 op", edit, "bob /afw spawn hand", "tick 61"));
		// Interval 3 gives rounds on ticks 1 and 61; index 9 opens the second.
		assertEquals(18, launched.size());
		assertTrue(launched.get(9).startsWith("firework tick 61 at 0.0 69.0 0.0 [STAR "), launched.get(9));
	}

	@Test
	void spawnallLaunchesAroundEveryOnlinePlayerEachTime() throws Exception {
		// Tick 1 launches bob's nine, then amy's, in join order; ticks 2 to 21 add only bob's
		// round on tick 21, since amy has quit.
		List<String> launched = fireworks(run("join bob 0 64 0 op", "join amy 500 64 0", "bob /afw spawnall blue", "tick 1",
				"quit amy", "tick 20"));
		assertEquals(27, launched.size());
		assertEquals("firework tick 1 at 0.0 69.0 0.0 " + BLUE, launched.get(0));
		assertEquals("firework tick 1 at 500.0 69.0 0.0 " + BLUE, launched.get(9));
		assertEquals("firework tick 21 at 0.0 69.0 0.0 " + BLUE, launched.get(18));
	}

	@Test
	void stopEndsThatPlayersFireworksOnly() throws Exception {
		List<String> launched = fireworks(run("join bob 0 64 0 op", "join amy 500 64 0 op", "bob /afw spawn blue",
				"amy /afw spawn blue", "tick 1", "bob /afw stop blue", "tick 20", "bob /afw spawn blue", "tick 20"));
		// Spawned again, bob's firework runs in one task: the stopped one stays cancelled.
		assertEquals(45, launched.size());
		// Tick 1 gives bob 0 to 8 and amy 9 to 17; after the stop, ticks 2 to 21 launch only amy's
		// round; the new spawn first runs on tick 22 (27 to 35) and amy's again on tick 41 (36 to
		// 44).
		assertEquals("firework tick 21 at 500.0 69.0 0.0 " + BLUE, launched.get(18));
		assertEquals("firework tick 22 at 0.0 69.0 0.0 " + BLUE, launched.get(27));
		assertEquals("firework tick 41 at 500.0 69.0 0.0 " + BLUE, launched.get(36));
	}

	@Test
	void onlyOpsAndHoldersOfASpawnPermissionAreObeyed() throws Exception {
		String printed = run("join eve 0 64 0", "join dan 0 64 0 advancedfireworks.spawn", "join fay 0 64 0 afw.spawn",
				"eve /afw spawn blue", "/afw spawn blue", "dan /advancedfireworks spawn blue", "fay /afw stop blue", "tick 1");
		// eve holds nothing and the console is no player; dan's other label reaches the same
		// command and fay's afw.spawn is accepted, so only dan's nine launch.
		assertTrue(printed.contains("[eve] You don´t have any permission to do that!"), printed);
		assertTrue(printed.contains("[console] You must be a player to do that!"), printed);
		assertTrue(printed.contains("[dan] Spawning the blue-Firework..."), printed);
		assertTrue(printed.contains("[fay] Stopping blue..."), printed);
		assertEquals(9, fireworks(printed).size());
	}

	@Test
	void spawnEpicLaunchesNineRandomFireworksForOtherPlugins() throws Exception {
		// Another plug-in calls spawnEpic 60 times: every type and every colour comes up.
		Callable<?> epic = () -> {
			// The plug-in's class comes from the jar's own class loader, so it is found by its
			// plugin.yml name and called by reflection.
			Object plugin = Bukkit.getServer().getPluginManager().plugins.get("AdvancedFireworks");
			for (int i = 0; i < 60; i++) {
				plugin.getClass().getMethod("spawnEpic", Player.class).invoke(plugin, Bukkit.getOnlinePlayers().iterator().next());
			}
			return null;
		};
		List<String> launched = fireworks(run("join bob 100 64 200", epic));
		assertEquals(540, launched.size());
		// Nine per call, all printed at tick 0 by the blank line that replaces the Callable; the
		// ninth of each nine is 20 blocks toward negative z.
		assertTrue(launched.get(8).startsWith("firework tick 0 at 100.0 69.0 180.0 ["), launched.get(8));
		Set<String> types = new HashSet<>(), colours = new HashSet<>();
		for (String firework : launched) {
			Matcher m = Pattern.compile("\\[(\\w+) .* color=(\\S+) fade=(\\S+)]").matcher(firework);
			assertTrue(m.find(), firework);
			types.add(m.group(1));
			colours.add(m.group(2));
			colours.add(m.group(3));
		}
		// Across 1080 colour draws, five types and fifteen distinct colour texts are expected.
		assertEquals(5, types.size());
		assertEquals(15, colours.size(), colours.toString());
	}

}
