package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.World;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Stand-in for the Bukkit API's Player: a name with its offline-mode UUID, a world, op state,
 * permissions and a scoreboard. Everything it receives is printed, headed by its name, and kept.
 */
public class Player extends LivingEntity {

	public final List<String> received = new ArrayList<String>();
	public final Set<String> permissions = new HashSet<String>();
	public World world = new World("world");
	private final String name;
	private boolean op;
	private Scoreboard scoreboard;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public World getWorld() {
		return world;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** As on a server, an operator holds every permission. */
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public void sendMessage(String message) {
		receive("message", message);
	}

	/** What the client would show: a message, a title, a subtitle or an action bar. */
	public void receive(String kind, String text) {
		received.add(kind + ": " + text);
		System.out.println(name + " <- " + kind + ": " + text);
	}
}
