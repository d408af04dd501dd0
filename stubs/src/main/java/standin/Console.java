package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.UnknownDependencyException;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Stands in for the Minecraft server. Run in a server folder, it loads and enables the plug-in
 * jars in plugins/, then takes console lines that do what players and the server would do, until
 * "stop" or the end of input.
 */
public class Console {

	public final Server server = new Server();
	private final PluginManager plugins = server.getPluginManager();

	public Console() {
		Bukkit.setServer(server);
	}

	/** Loads every plugins/*.jar after the plug-ins it depends on, calls onLoad and enables them. */
	public void start() {
		List<File> pending = new ArrayList<File>(Arrays.asList(new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))));
		pending.sort(null);
		List<Plugin> loaded = new ArrayList<Plugin>();
		for (int before = -1; before != pending.size();) {
			before = pending.size();
			for (Iterator<File> jars = pending.iterator(); jars.hasNext();) {
				File jar = jars.next();
				try {
					loaded.add(plugins.loadPlugin(jar));
					jars.remove();
				} catch (UnknownDependencyException e) {
					// tried again once more plug-ins are loaded
				} catch (InvalidPluginException | InvalidDescriptionException e) {
					e.printStackTrace();
					jars.remove();
				}
			}
		}
		for (File jar : pending) {
			System.out.println("Could not load " + jar + ": a plug-in it depends on is missing");
		}
		for (Plugin plugin : loaded) {
			plugin.onLoad();
		}
		for (Plugin plugin : loaded) {
			plugins.enablePlugin(plugin);
		}
	}

	/** Disables the plug-ins, the last loaded first. */
	public void stop() {
		Plugin[] loaded = plugins.getPlugins();
		for (int i = loaded.length - 1; i >= 0; i--) {
			plugins.disablePlugin(loaded[i]);
		}
	}

	public void command(String line) {
		String[] args = line.trim().split(" +", 3);
		Player player = args.length > 1 ? server.players.get(args[1]) : null;
		switch (args[0]) {
		case "join":
			player = new Player(args[1]);
			server.players.put(args[1], player);
			plugins.callEvent(new PlayerJoinEvent(player));
			break;
		case "op":
			player.setOp(true);
			break;
		case "perm":
			player.permissions.add(args[2]);
			break;
		case "world":
			player.world = new World(args[2]);
			break;
		case "chat":
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, args[2]);
			plugins.callEvent(chat);
			if (!chat.isCancelled()) {
				// Sends the formatted line to every online player, whereas a Bukkit server sends
				// it only to the event's recipients.
				for (Player all : server.getOnlinePlayers()) {
					all.sendMessage(String.format(chat.getFormat(), player.getName(), chat.getMessage()));
				}
			}
			break;
		case "death":
			player.killer = args.length > 2 ? server.players.get(args[2]) : null;
			plugins.callEvent(new PlayerDeathEvent(player));
			break;
		case "mobkill":
			LivingEntity mob = new LivingEntity();
			mob.killer = player;
			plugins.callEvent(new EntityDeathEvent(mob));
			break;
		case "tick":
			for (int i = Integer.parseInt(args[1]); i > 0; i--) {
				server.getScheduler().tick();
			}
			break;
		case "board":
			printBoard(player.getScoreboard());
			break;
		default:
			System.out.println("Commands: join NAME, op NAME, perm NAME PERMISSION, world NAME WORLD, chat NAME MESSAGE, "
					+ "death NAME [KILLER], mobkill NAME, tick N, board NAME, stop");
		}
	}

	private void printBoard(Scoreboard board) {
		Objective sidebar = board.getObjective(DisplaySlot.SIDEBAR);
		if (sidebar != null) {
			System.out.println(sidebar.getDisplayName());
			board.getEntries().stream()
					.sorted((a, b) -> sidebar.getScore(b).getScore() - sidebar.getScore(a).getScore())
					.forEach(entry -> System.out.println("  " + sidebar.getScore(entry).getScore() + " " + entry));
		}
		for (Team team : board.getTeams()) {
			if (!team.getEntries().isEmpty()) {
				System.out.println("team " + team.getName() + " '" + team.getPrefix() + "' " + team.getEntries());
			}
		}
	}

	public static void main(String[] args) throws IOException {
		Console console = new Console();
		console.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				if (!line.isBlank()) {
					console.command(line);
				}
			} catch (RuntimeException e) {
				System.out.println("Could not run '" + line + "': " + e);
			}
		}
		console.stop();
	}
}
