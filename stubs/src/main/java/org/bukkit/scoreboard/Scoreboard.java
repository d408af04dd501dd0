/*
 * Registering a taken objective or team name replaces it here, whereas Bukkit throws
 * IllegalArgumentException.
 */
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Stand-in for the Bukkit API's Scoreboard: objectives with their scores, and teams. */
public class Scoreboard {

	private final Map<String, Objective> objectives = new LinkedHashMap<String, Objective>();
	final Map<String, Team> teams = new LinkedHashMap<String, Team>();

	public Objective registerNewObjective(String name, String criteria) {
		Objective objective = new Objective(name);
		objectives.put(name, objective);
		return objective;
	}

	public Objective getObjective(String name) {
		return objectives.get(name);
	}

	public Objective getObjective(DisplaySlot slot) {
		for (Objective objective : objectives.values()) {
			if (objective.getDisplaySlot() == slot) {
				return objective;
			}
		}
		return null;
	}

	public Team registerNewTeam(String name) {
		Team team = new Team(this, name);
		teams.put(name, team);
		return team;
	}

	public Team getTeam(String name) {
		return teams.get(name);
	}

	public Set<Team> getTeams() {
		return new LinkedHashSet<Team>(teams.values());
	}

	/** Every entry that has a score, as a copy. */
	public Set<String> getEntries() {
		Set<String> entries = new LinkedHashSet<String>();
		for (Objective objective : objectives.values()) {
			entries.addAll(objective.scores.keySet());
		}
		return entries;
	}

	public void resetScores(String entry) {
		for (Objective objective : objectives.values()) {
			objective.scores.remove(entry);
		}
	}
}
