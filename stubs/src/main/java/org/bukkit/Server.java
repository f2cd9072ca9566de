package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.massivecraft.factions.entity.MPlayer;

import me.MathiasMC.PvPLevels.PvPLevelsAPI;

/**
 * Stand-in for the host: a server that starts the plug-in that plugin.yml names and reads console
 * lines. Everything sent to a player or the console is printed with whom it went to.
 */
public class Server {
	final PluginManager manager = new PluginManager();
	final Map<String, Player> players = new LinkedHashMap<>();
	final CommandSender console = message -> System.out.println("console <- " + message);
	final File plugins;
	Map<String, Object> description;
	JavaPlugin plugin;

	/** Other plug-ins named in installed count as installed. */
	public Server(File plugins, String... installed) {
		Bukkit.server = this;
		this.plugins = plugins;
		for (String name : installed) {
			manager.plugins.put(name, new JavaPlugin() {
			});
		}
	}

	public PluginManager getPluginManager() {
		return manager;
	}

	/** Creates the main class, gives it the folder plugins/NAME, registers and enables it. */
	public void load() throws ReflectiveOperationException {
		description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		String name = (String) description.get("name");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(plugins, name);
		manager.plugins.put(name, plugin);
		plugin.onEnable();
	}

	/** One console line: join, NAME: TEXT, faction, level, or a console command. */
	public void line(String line) {
		String[] words = line.split(" ");
		String[] chat = line.split(": ", 2);
		Player player = chat.length == 2 ? players.get(chat[0]) : null;
		if (words[0].equals("join") && words.length > 1) {
			player = new Player(words[1]);
			for (String word : Arrays.copyOfRange(words, 2, words.length)) {
				if (word.equals("op")) {
					player.op = true;
				} else {
					player.permissions.add(word);
				}
			}
			players.put(words[1], player);
			manager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("faction")) {
			MPlayer.get(players.get(words[1])).getFaction().name = words[2];
		} else if (words[0].equals("level")) {
			PvPLevelsAPI.levels.put(words[1], Integer.valueOf(words[2]));
		} else if (player != null && chat[1].startsWith("/")) {
			command(player, chat[1].substring(1));
		} else if (player != null) {
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, chat[1]);
			manager.callEvent(event);
			System.out.println("[chat] " + String.format(event.getFormat(), player.getName(), event.getMessage()));
		} else {
			command(console, line);
		}
	}

	/** Only commands that plugin.yml declares reach the plug-in. */
	void command(CommandSender sender, String line) {
		String[] words = line.split(" ");
		String label = words[0].toLowerCase();
		if (((Map<?, ?>) description.get("commands")).containsKey(label)) {
			plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length));
		} else {
			sender.sendMessage("Unknown command.");
		}
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		Server server = new Server(new File("plugins"), args);
		server.load();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			try {
				server.line(in.nextLine());
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
	}
}
