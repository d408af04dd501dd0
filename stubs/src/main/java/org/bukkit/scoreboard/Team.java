package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for the Bukkit API's Team: a prefix and entries; an entry stands in one team of a board at a time. */
public class Team {

	private final Scoreboard board;
	private final String name;
	private final Set<String> entries = new LinkedHashSet<String>();
	private String prefix = "";

	Team(Scoreboard board, String name) {
		this.board = board;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/** Moves the entry here from any other team of the board. */
	public void addEntry(String entry) {
		for (Team team : board.teams.values()) {
			team.entries.remove(entry);
		}
		entries.add(entry);
	}

	public Set<String> getEntries() {
		return new LinkedHashSet<String>(entries);
	}
}
