// Stand-in for a Bukkit server: loads plug-ins and plays players, events and ticks; main is its console.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Player join(String name) {
		Player player = new Player(name);
		players.put(name.toLowerCase(), player);
		return player;
	}

	public void loadPlugin(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		String name = (String) description.get("name");
		plugin.init(name, new File(folder, "plugins/" + name));
		((Map<?, ?>) description.get("commands")).keySet().forEach(command -> commands.put((String) command, plugin));
		pluginManager.getPlugins().add(plugin);
		// No onLoad step runs before onEnable, as it would in Bukkit.
		plugin.onEnable();
	}

	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" +");
		String name = words[0].toLowerCase();
		if (commands.containsKey(name)) {
			// The boolean from onCommand is ignored, so no usage message is sent, unlike Bukkit
			// when it returns false.
			commands.get(name).onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
		} else {
			sender.sendMessage("Unknown command");
		}
	}

	public void chat(Player player, String text) {
		if (text.startsWith("/")) {
			if (!pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, text)).isCancelled()) {
				dispatchCommand(player, text.substring(1));
			}
		} else if (!pluginManager.callEvent(new AsyncPlayerChatEvent(player, text)).isCancelled()) {
			for (Player online : players.values()) {
				online.sendMessage("<" + player.getName() + "> " + text);
			}
		}
	}

	public Event fire(String eventName, Player... players) throws ReflectiveOperationException {
		Class<?>[] types = new Class<?>[players.length];
		Arrays.fill(types, Player.class);
		for (String kind : new String[] {"player", "block", "inventory", "entity"}) {
			try {
				Class<?> type = Class.forName("org.bukkit.event." + kind + "." + eventName);
				return pluginManager.callEvent((Event) type.getConstructor(types).newInstance((Object[]) players));
			} catch (ClassNotFoundException e) {
				// not in this package
			}
		}
		throw new ClassNotFoundException("no event " + eventName);
	}

	public void stop() {
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			pluginManager.disablePlugin(plugin);
		}
	}

	private Player player(String name) {
		return Objects.requireNonNull(Bukkit.getPlayer(name), "no player " + name);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
		}
		Player console = new Player("CONSOLE") {
			public boolean hasPermission(String permission) {
				return true;
			}
		};
		Scanner in = new Scanner(System.in);
		String line;
		while (in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop")) {
			String[] words = line.split(" +");
			try {
				switch (words[0]) {
				case "join" -> server.join(words[1]);
				case "quit" -> server.players.remove(words[1].toLowerCase());
				case "perm" -> server.player(words[1]).addPermission(words[2]);
				case "say" -> server.chat(server.player(words[1]), line.split(" +", 3)[2]);
				case "event" -> System.out.println(line + (server.fire(words[2], words.length > 3
						? new Player[] {server.player(words[1]), server.player(words[3])}
						: new Player[] {server.player(words[1])}).isCancelled() ? ": cancelled" : ": done"));
				case "tick" -> {
					for (int i = Integer.parseInt(words[1]); i > 0; i--) {
						server.scheduler.tick();
					}
				}
				default -> server.dispatchCommand(console, line);
				}
			} catch (Exception e) {
				System.out.println("Cannot do '" + line + "': " + e);
			}
		}
		server.stop();
	}
}
