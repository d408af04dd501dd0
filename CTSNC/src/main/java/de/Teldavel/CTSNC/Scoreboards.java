/*
 * Builds and updates per-player Bukkit scoreboards that carry a configurable sidebar of up to
 * twelve lines and eleven name-tag teams, with every text read from the plugin config and passed
 * through plugin.replaceString for the player who owns the board. setScoreboard builds a fresh
 * board and only then assigns it to the player. refreshTeams and refreshSidebar update the board
 * the player already holds, and each falls back to setScoreboard when that board or its sidebar
 * objective is missing. The methods share nothing but the plugin reference, so the config is
 * reread on every call and an edited config applies at the next call.
 */
package de.Teldavel.CTSNC;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class Scoreboards {
	
	/**
	 * Used for its config and for replaceString placeholder resolution; assigned only in the
	 * constructor.
	 */
	Main plugin;
	public Scoreboards(Main instance) {
		plugin = instance;
	}

	
	
		/**
		 * Replaces p's scoreboard with a newly built one: first the sidebar when it is enabled,
		 * then the eleven teams, then team membership for each online player. The board is handed
		 * to p only at the end, so p never displays a half-filled board. Because a whole new board
		 * is built, any objectives or teams on p's earlier board are not carried over.
		 */
		@SuppressWarnings("deprecation")
		public void setScoreboard(Player p) {
			Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();

			
			// With the sidebar off, no "info" objective is created. If the sidebar is enabled
			// later, refreshSidebar finds no "info" objective and rebuilds the whole board through
			// this method.
			if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Enabled") == true) {
				
				// The "dummy" criterion means these scores change only through the setScore calls
				// below and never on their own from game statistics.
				Objective o = board.registerNewObjective("info", "dummy");
			    // The header is resolved for p only here, so its placeholders keep the values they
			    // had when the board was built until this method runs again.
			    o.setDisplayName(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Header"), p));
			    o.setDisplaySlot(DisplaySlot.SIDEBAR);
			    
			    // Each line's resolved text becomes the scoreboard entry itself. Two lines that
			    // resolve to the same text therefore share one Score, and only the later setScore
			    // counts. For example, if Line2 and Line7 resolve alike, the entry ends at 3 and
			    // appears once, in Line7's position.
			    Score sone = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line1.Content"), p));
			    Score stwo = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line2.Content"), p));
			    Score sthree = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line3.Content"), p));
			    Score sfour = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line4.Content"), p));
			    Score sfive = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line5.Content"), p));
			    Score ssix = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line6.Content"), p));
				Score sseven = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line7.Content"), p));
			    Score seight = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line8.Content"), p));
			    Score snine = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line9.Content"), p));
			    Score sten = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line10.Content"), p));
			    Score smone = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line11.Content"), p));
			    Score smtwo = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line12.Content"), p));
			    
			    
			    // The sidebar sorts by score, highest first, so the fixed scores keep the
			    // configured order: Line1 at 9 is on top and Line12 at -2 is at the bottom. With
			    // only Line1 and Line4 enabled, the sidebar shows those two with scores 9 and 6. A
			    // line whose flag is off never receives setScore, so it is not shown even though
			    // getScore was called for it.
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line1.Enabled") == true) {
			    	sone.setScore(9);
			    }
			    
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line2.Enabled") == true) {
			    	stwo.setScore(8);
			    }
			    
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line3.Enabled") == true) {
			    	sthree.setScore(7);
			    }
			    
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line4.Enabled") == true) {
			    	sfour.setScore(6);
			    }
			    
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line5.Enabled") == true) {
			    	sfive.setScore(5);
			    }
			    
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line6.Enabled") == true) {
			    	ssix.setScore(4);
			    }
			    
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line7.Enabled") == true) {
			    	sseven.setScore(3);
			    }
			    
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line8.Enabled") == true) {
			    	seight.setScore(2);
			    }
			    
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line9.Enabled") == true) {
			    	snine.setScore(1);
			    }
			    
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line10.Enabled") == true) {
			    	sten.setScore(0);
			    }
			    
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line11.Enabled") == true) {
			    	smone.setScore(-1);
			    }
			    
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line12.Enabled") == true) {
			    	smtwo.setScore(-2);
			    }
			} 
			
			// A board just made by getNewScoreboard has no teams, so every getTeam here returns
			// null and each team is registered with its prefix. The null checks only matter in
			// refreshTeams, which repeats this block.
			Team one = board.getTeam("one");
			if (one == null) {
			    one = board.registerNewTeam("one");
				// The prefix is resolved with p, the owner of this board. Any per-player
				// placeholder in a tag name therefore shows p's value in front of every member of
				// the team, not each member's own value.
				one.setPrefix(plugin.replaceString(plugin.getConfig().getString("CTSNC.CustomTags.Tag1.Name"), p));
			}
			
			
			Team two = board.getTeam("two");
			if (two == null) {
			    two = board.registerNewTeam("two");
				two.setPrefix(plugin.replaceString(plugin.getConfig().getString("CTSNC.CustomTags.Tag2.Name"), p));
			}
			
			
			Team three = board.getTeam("three");
			if (three == null) {
			    three = board.registerNewTeam("three");
				three.setPrefix(plugin.replaceString(plugin.getConfig().getString("CTSNC.CustomTags.Tag3.Name"), p));
	
			}
			
			Team four = board.getTeam("four");
			if (four == null) {
			    four = board.registerNewTeam("four");
				four.setPrefix(plugin.replaceString(plugin.getConfig().getString("CTSNC.CustomTags.Tag4.Name"), p));
	
			}
			
			
			Team five = board.getTeam("five");
			if (five == null) {
			    five = board.registerNewTeam("five");
				five.setPrefix(plugin.replaceString(plugin.getConfig().getString("CTSNC.CustomTags.Tag5.Name"), p));
	
			}
			
			
			Team six = board.getTeam("six");
			if (six == null) {
			    six = board.registerNewTeam("six");
				six.setPrefix(plugin.replaceString(plugin.getConfig().getString("CTSNC.CustomTags.Tag6.Name"), p));
	
			}
			
			Team seven = board.getTeam("seven");
			if (seven == null) {
			    seven = board.registerNewTeam("seven");
				seven.setPrefix(plugin.replaceString(plugin.getConfig().getString("CTSNC.CustomTags.Tag7.Name"), p));
	
			}
			
			
			Team eight = board.getTeam("eight");
			if (eight == null) {
			    eight = board.registerNewTeam("eight");
				eight.setPrefix(plugin.replaceString(plugin.getConfig().getString("CTSNC.CustomTags.Tag8.Name"), p));
	
			}
			
			
			Team nine = board.getTeam("nine");
			if (nine == null) {
			    nine = board.registerNewTeam("nine");
				nine.setPrefix(plugin.replaceString(plugin.getConfig().getString("CTSNC.CustomTags.Tag9.Name"), p));
	
			}
			
			Team ten = board.getTeam("ten");
			if (ten == null) {
			    ten = board.registerNewTeam("ten");
				ten.setPrefix(plugin.replaceString(plugin.getConfig().getString("CTSNC.CustomTags.Tag10.Name"), p));
	
			}
			
			
			// Like the numbered teams, the op team is created whether or not DefaultOPTag or
			// CustomTags.Enabled is set; when unused it simply stays empty.
			Team op = board.getTeam("op");
			if (op == null) {
			    op = board.registerNewTeam("op");
				op.setPrefix(plugin.replaceString(plugin.getConfig().getString("CTSNC.CustomTags.OP.Name"), p));
	
			}
			// Teams exist even when custom tags are off; in that case nobody is added, so no
			// prefix appears.
			if (plugin.getConfig().getBoolean("CTSNC.CustomTags.Enabled") == true) {
				// Only players who are online at this moment are assigned. Someone who joins later
				// is not placed on p's board until setScoreboard or refreshTeams runs again for p.
				for (Player targ : Bukkit.getOnlinePlayers()) {
					// The order of the checks sets the priority. An operator goes to op only while
					// DefaultOPTag is true; otherwise the operator falls through to the permission
					// checks like anyone else. Among permissions, the lowest-numbered tag wins: a
					// player holding both the Tag3 and Tag7 permissions joins three. A player who
					// matches none joins no team on this board.
					if (targ.isOp() && plugin.getConfig().getBoolean("CTSNC.CustomTags.DefaultOPTag")) {
						op.addEntry(targ.getName());
					} else if (targ.hasPermission(plugin.getConfig().getString("CTSNC.CustomTags.Tag1.Permission"))) {
						one.addEntry(targ.getName());
					} else if (targ.hasPermission(plugin.getConfig().getString("CTSNC.CustomTags.Tag2.Permission"))) {
						two.addEntry(targ.getName());
					} else if (targ.hasPermission(plugin.getConfig().getString("CTSNC.CustomTags.Tag3.Permission"))) {
						three.addEntry(targ.getName());
					} else if (targ.hasPermission(plugin.getConfig().getString("CTSNC.CustomTags.Tag4.Permission"))) {
						four.addEntry(targ.getName());
					} else if (targ.hasPermission(plugin.getConfig().getString("CTSNC.CustomTags.Tag5.Permission"))) {
						five.addEntry(targ.getName());
					} else if (targ.hasPermission(plugin.getConfig().getString("CTSNC.CustomTags.Tag6.Permission"))) {
						six.addEntry(targ.getName());
					} else if (targ.hasPermission(plugin.getConfig().getString("CTSNC.CustomTags.Tag7.Permission"))) {
						seven.addEntry(targ.getName());
					} else if (targ.hasPermission(plugin.getConfig().getString("CTSNC.CustomTags.Tag8.Permission"))) {
						eight.addEntry(targ.getName());
					} else if (targ.hasPermission(plugin.getConfig().getString("CTSNC.CustomTags.Tag9.Permission"))) {
						nine.addEntry(targ.getName());
					} else if (targ.hasPermission(plugin.getConfig().getString("CTSNC.CustomTags.Tag10.Permission"))) {
						ten.addEntry(targ.getName());
					}
					
				}
			}
			
			p.setScoreboard(board);
		}
		
		/**
		 * Updates team membership on the board p already holds, without replacing it, so the
		 * sidebar and anything else on that board survive. Prefixes are set only when a team is
		 * created here. An existing team keeps its earlier prefix even if the tag name or a
		 * placeholder value has changed; only a full setScoreboard re-resolves prefixes.
		 */
		public void refreshTeams(Player p) {
			
			// With no board there is nothing to update, so a full build runs instead, and that
			// build already assigns every team.
			if (p.getScoreboard() == null) {
				setScoreboard(p);
				return;
			}
			
			Scoreboard board = p.getScoreboard();
			
			
			// On a board built by setScoreboard all eleven teams already exist and are reused as
			// found. Any that are missing are created here with the same names and prefixes as in
			// setScoreboard.
			Team one = board.getTeam("one");
			if (one == null) {
			    one = board.registerNewTeam("one");
				one.setPrefix(plugin.replaceString(plugin.getConfig().getString("CTSNC.CustomTags.Tag1.Name"), p));
			}
			
			
			Team two = board.getTeam("two");
			if (two == null) {
			    two = board.registerNewTeam("two");
				two.setPrefix(plugin.replaceString(plugin.getConfig().getString("CTSNC.CustomTags.Tag2.Name"), p));
			}
			
			
			Team three = board.getTeam("three");
			if (three == null) {
			    three = board.registerNewTeam("three");
				three.setPrefix(plugin.replaceString(plugin.getConfig().getString("CTSNC.CustomTags.Tag3.Name"), p));
	
			}
			
			Team four = board.getTeam("four");
			if (four == null) {
			    four = board.registerNewTeam("four");
				four.setPrefix(plugin.replaceString(plugin.getConfig().getString("CTSNC.CustomTags.Tag4.Name"), p));
	
			}
			
			
			Team five = board.getTeam("five");
			if (five == null) {
			    five = board.registerNewTeam("five");
				five.setPrefix(plugin.replaceString(plugin.getConfig().getString("CTSNC.CustomTags.Tag5.Name"), p));
	
			}
			
			
			Team six = board.getTeam("six");
			if (six == null) {
			    six = board.registerNewTeam("six");
				six.setPrefix(plugin.replaceString(plugin.getConfig().getString("CTSNC.CustomTags.Tag6.Name"), p));
	
			}
			
			Team seven = board.getTeam("seven");
			if (seven == null) {
			    seven = board.registerNewTeam("seven");
				seven.setPrefix(plugin.replaceString(plugin.getConfig().getString("CTSNC.CustomTags.Tag7.Name"), p));
	
			}
			
			
			Team eight = board.getTeam("eight");
			if (eight == null) {
			    eight = board.registerNewTeam("eight");
				eight.setPrefix(plugin.replaceString(plugin.getConfig().getString("CTSNC.CustomTags.Tag8.Name"), p));
	
			}
			
			
			Team nine = board.getTeam("nine");
			if (nine == null) {
			    nine = board.registerNewTeam("nine");
				nine.setPrefix(plugin.replaceString(plugin.getConfig().getString("CTSNC.CustomTags.Tag9.Name"), p));
	
			}
			
			Team ten = board.getTeam("ten");
			if (ten == null) {
			    ten = board.registerNewTeam("ten");
				ten.setPrefix(plugin.replaceString(plugin.getConfig().getString("CTSNC.CustomTags.Tag10.Name"), p));
	
			}
			
			
			Team op = board.getTeam("op");
			if (op == null) {
			    op = board.registerNewTeam("op");
				op.setPrefix(plugin.replaceString(plugin.getConfig().getString("CTSNC.CustomTags.OP.Name"), p));
	
			}
			// In Bukkit an entry belongs to at most one team per board, so addEntry moves a player
			// whose permissions changed into the newly matching team. Nothing here removes
			// entries, so a player who now matches no tag, or every player once custom tags are
			// turned off, stays in the team from the earlier pass.
			if (plugin.getConfig().getBoolean("CTSNC.CustomTags.Enabled") == true) {
				for (Player targ : Bukkit.getOnlinePlayers()) {
					if (targ.isOp() && plugin.getConfig().getBoolean("CTSNC.CustomTags.DefaultOPTag")) {
						op.addEntry(targ.getName());
					} else if (targ.hasPermission(plugin.getConfig().getString("CTSNC.CustomTags.Tag1.Permission"))) {
						one.addEntry(targ.getName());
					} else if (targ.hasPermission(plugin.getConfig().getString("CTSNC.CustomTags.Tag2.Permission"))) {
						two.addEntry(targ.getName());
					} else if (targ.hasPermission(plugin.getConfig().getString("CTSNC.CustomTags.Tag3.Permission"))) {
						three.addEntry(targ.getName());
					} else if (targ.hasPermission(plugin.getConfig().getString("CTSNC.CustomTags.Tag4.Permission"))) {
						four.addEntry(targ.getName());
					} else if (targ.hasPermission(plugin.getConfig().getString("CTSNC.CustomTags.Tag5.Permission"))) {
						five.addEntry(targ.getName());
					} else if (targ.hasPermission(plugin.getConfig().getString("CTSNC.CustomTags.Tag6.Permission"))) {
						six.addEntry(targ.getName());
					} else if (targ.hasPermission(plugin.getConfig().getString("CTSNC.CustomTags.Tag7.Permission"))) {
						seven.addEntry(targ.getName());
					} else if (targ.hasPermission(plugin.getConfig().getString("CTSNC.CustomTags.Tag8.Permission"))) {
						eight.addEntry(targ.getName());
					} else if (targ.hasPermission(plugin.getConfig().getString("CTSNC.CustomTags.Tag9.Permission"))) {
						nine.addEntry(targ.getName());
					} else if (targ.hasPermission(plugin.getConfig().getString("CTSNC.CustomTags.Tag10.Permission"))) {
						ten.addEntry(targ.getName());
					}
					
				}
			}
		}
		
		/**
		 * Rescores the sidebar lines on p's current board and does nothing while the sidebar is
		 * disabled. The header is not touched here. The old lines are reset first, so a line whose
		 * resolved text changed replaces its old text instead of standing beside it.
		 */
		public void refreshSidebar(Player p) {
			// While the sidebar is disabled, an "info" objective created earlier stays on the
			// board with its last lines, because nothing here resets or removes it.
			if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Enabled") == true) {
				
				// The fallback rebuild replaces the whole board, so it also refreshes team
				// membership and prefixes, not only the sidebar.
				if (p.getScoreboard() == null || p.getScoreboard().getObjective("info") == null) {
					setScoreboard(p);
					return;
				}
				
				Scoreboard board = p.getScoreboard();
				
				
				Objective o = board.getObjective("info");
				// resetScores clears an entry from every objective on this board, not only from
				// "info". Any other objective placed on the same board would lose its scores here
				// too.
				for (String entry : board.getEntries()) {
					board.resetScores(entry);
				}
			    
			    
			    // These lines are resolved again for p, so placeholder values are current. The
			    // same line-to-score mapping as in setScoreboard follows.
			    Score sone = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line1.Content"), p));
			    Score stwo = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line2.Content"), p));
			    Score sthree = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line3.Content"), p));
			    Score sfour = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line4.Content"), p));
			    Score sfive = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line5.Content"), p));
			    Score ssix = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line6.Content"), p));
				Score sseven = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line7.Content"), p));
			    Score seight = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line8.Content"), p));
			    Score snine = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line9.Content"), p));
			    Score sten = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line10.Content"), p));
			    Score smone = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line11.Content"), p));
			    Score smtwo = o.getScore(plugin.replaceString(plugin.getConfig().getString("CTSNC.Scoreboard.Line12.Content"), p));
			    
			    
			    // A line whose flag is now off stays absent, because the reset above removed it
			    // and it receives no new score.
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line1.Enabled") == true) {
			    	sone.setScore(9);
			    }
			    
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line2.Enabled") == true) {
			    	stwo.setScore(8);
			    }
			    
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line3.Enabled") == true) {
			    	sthree.setScore(7);
			    }
			    
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line4.Enabled") == true) {
			    	sfour.setScore(6);
			    }
			    
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line5.Enabled") == true) {
			    	sfive.setScore(5);
			    }
			    
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line6.Enabled") == true) {
			    	ssix.setScore(4);
			    }
			    
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line7.Enabled") == true) {
			    	sseven.setScore(3);
			    }
			    
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line8.Enabled") == true) {
			    	seight.setScore(2);
			    }
			    
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line9.Enabled") == true) {
			    	snine.setScore(1);
			    }
			    
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line10.Enabled") == true) {
			    	sten.setScore(0);
			    }
			    
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line11.Enabled") == true) {
			    	smone.setScore(-1);
			    }
			    
			    if (plugin.getConfig().getBoolean("CTSNC.Scoreboard.Line12.Enabled") == true) {
			    	smtwo.setScore(-2);
			    }
			} 
		}
		
}
