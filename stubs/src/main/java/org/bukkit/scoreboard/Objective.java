package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the Bukkit API's Objective: a display name and slot, and the scores of its entries. */
public class Objective {

	final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();
	private String displayName;
	private DisplaySlot displaySlot;

	Objective(String name) {
		this.displayName = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public DisplaySlot getDisplaySlot() {
		return displaySlot;
	}

	public void setDisplaySlot(DisplaySlot displaySlot) {
		this.displaySlot = displaySlot;
	}

	/** The entry's score handle; the entry is on the board only once a score is set. */
	public Score getScore(String entry) {
		return new Score(this, entry);
	}
}
