// Stand-in for a Bukkit server: a plain console program, not a game server. Started in a folder of
// its own, it loads each jar in plugins/ and then reads lines from standard input (see README.md):
//   join NAME X Y Z [op | PERMISSION]...   NAME comes online
//   NAME /COMMAND ARGS...                   NAME types a command (without NAME: the console does)
//   tick N                                  N ticks pass
//   quit NAME                               NAME goes offline
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final World world = new World();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final CommandSender console = new CommandSender("console");
	private long ticks;

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public static void main(String[] args) throws Exception {
		Server server = Bukkit.server = new Server();
		server.console.op = true;
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				if (!line.isBlank()) {
					server.run(line.trim().split("\\s+"));
				}
			} catch (Exception e) {
				System.out.println("[server] Cannot run \"" + line + "\": " + e);
			}
			server.printLaunched();
		}
	}

	// Reads the jar's plugin.yml, creates its main class, takes its commands and enables it.
	@SuppressWarnings("unchecked")
	private void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		pluginManager.plugins.put((String) description.get("name"), plugin);
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
		for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
			Command command = new Command(entry.getKey(), plugin);
			commands.put(command.getName().toLowerCase(), command);
			for (Object alias : (List<Object>) entry.getValue().getOrDefault("aliases", List.of())) {
				commands.put(alias.toString().toLowerCase(), command);
			}
		}
		plugin.onEnable();
	}

	private void run(String[] words) throws Exception {
		switch (words[0]) {
		case "join":
			Player player = new Player(words[1], new Location(world, Double.parseDouble(words[2]),
					Double.parseDouble(words[3]), Double.parseDouble(words[4])));
			for (String word : Arrays.copyOfRange(words, 5, words.length)) {
				if (word.equals("op")) {
					player.op = true;
				} else {
					player.permissions.add(word);
				}
			}
			players.put(player.getName(), player);
			break;
		case "tick":
			for (int i = Integer.parseInt(words[1]); i > 0; i--) {
				ticks++;
				scheduler.tick();
				printLaunched();
			}
			break;
		case "quit":
			players.remove(words[1]);
			// The player is already gone here, whereas Bukkit still lists a quitting player online
			// while PlayerQuitEvent runs.
			pluginManager.callEvent(new PlayerQuitEvent());
			break;
		default:
			int typed = words[0].startsWith("/") ? 0 : 1;
			CommandSender sender = typed == 0 ? console : players.get(words[0]);
			String label = words[typed].substring(1);
			Command command = commands.get(label.toLowerCase());
			if (command == null) {
				sender.sendMessage("Unknown command. Type \"/help\" for help.");
				return;
			}
			try {
				// Bukkit sends the command's usage from plugin.yml when onCommand gives false;
				// this stub drops that result.
				command.plugin.onCommand(sender, command, label, Arrays.copyOfRange(words, typed + 1, words.length));
			} catch (Exception e) {
				sender.sendMessage("An internal error occurred while attempting to perform this command");
				e.printStackTrace();
			}
		}
	}

	private void printLaunched() {
		for (Firework firework : world.launched) {
			System.out.println("firework tick " + ticks + " " + firework);
		}
		world.launched.clear();
	}

}
