package tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.junit.jupiter.api.Test;

class MainPluginTest extends ServerTest {

	@Test
	void startUpSavesTheConfigFiles() throws Exception {
		start();
		for (String file : new String[] {"config.yml", "Chat.yml", "WordBlacklist.yml", "Emoji_Chooser.yml"}) {
			assertTrue(new File("plugins/CTSNC", file).isFile(), file);
		}
	}

	@Test
	void deathsAndPlayerKillsAreCountedOnlyWithPlayerStatsData() throws Exception {
		// Without the stats module only the main plug-in can count, so these numbers prove its own
		// PlayerStatsData counting.
		new File(PLUGINS, "statsModule-1.jar").delete();
		start();
		run("join Alice", "join Bob", "death Alice Bob", "death Alice");
		assertEquals(2, stat("Alice", "Deaths"));
		assertEquals(1, stat("Bob", "Kills"));
		assertEquals(0, stat("Alice", "Kills"));
		console.stop();
		start("config.yml", "CTSNC.PlayerStatsData", false);
		// After PlayerStatsData is turned off and the server restarted, a further kill must leave
		// the saved counts at 2 and 1.
		run("join Alice", "join Bob", "death Alice Bob");
		assertEquals(2, stat("Alice", "Deaths"));
		assertEquals(1, stat("Bob", "Kills"));
	}

	List<String> sidebar(String player) {
		Scoreboard board = console.server.players.get(player).getScoreboard();
		Objective info = board.getObjective("info");
		// Orders the sidebar entries by score, highest first, which is the order they show in.
		return board.getEntries().stream().sorted((a, b) -> info.getScore(b).getScore() - info.getScore(a).getScore()).collect(Collectors.toList());
	}

	@Test
	void sidebarShowsTheEnabledLinesAndReplacesAChangedLine() throws Exception {
		start();
		run("join Alice", "tick 20");
		assertEquals("§6§lCTSNC", console.server.players.get("Alice").getScoreboard().getObjective("info").getDisplayName());
		assertEquals(Arrays.asList("§7Player: §fAlice", "§7World: §fworld", "§7Online: §f1", "§7Kills: §f0", "§7Deaths: §f0", "§7Mob kills: §f0"), sidebar("Alice"));
		// Bob's death with Alice as killer and her mob kill must show up as changed lines once
		// another 20 ticks pass.
		run("join Bob", "death Bob Alice", "mobkill Alice", "tick 20");
		assertEquals(Arrays.asList("§7Player: §fAlice", "§7World: §fworld", "§7Online: §f2", "§7Kills: §f1", "§7Deaths: §f0", "§7Mob kills: §f1"), sidebar("Alice"));
	}

	@Test
	void nameTagsGoToTheFirstMatchingTeamAndFollowPermissionChanges() throws Exception {
		start();
		// Bob holds Tag5 and Tag2 but lands in team two, so the tag listed first wins, not the one
		// given first; Carol holds no tag and joins no team.
		run("join Alice", "join Bob", "perm Bob CTSNC.Tag5", "perm Bob CTSNC.Tag2", "op Alice", "join Carol", "tick 20");
		Scoreboard board = console.server.players.get("Alice").getScoreboard();
		assertEquals("[Alice]", board.getTeam("op").getEntries().toString());
		assertEquals("[Bob]", board.getTeam("two").getEntries().toString());
		assertEquals("§7[Tag2] ", board.getTeam("two").getPrefix());
		assertEquals("§c[OP] ", board.getTeam("op").getPrefix());
		assertTrue(board.getTeams().stream().noneMatch(team -> team.getEntries().contains("Carol")));
		// A permission given after joining must be picked up on a later refresh.
		run("perm Carol CTSNC.Tag3", "tick 20");
		assertEquals("[Carol]", board.getTeam("three").getEntries().toString());
	}

	@Test
	void withoutDefaultOPTagAnOperatorGetsTheFirstTagHeHolds() throws Exception {
		start("config.yml", "CTSNC.CustomTags.DefaultOPTag", false);
		run("join Alice", "op Alice", "tick 20");
		Scoreboard board = console.server.players.get("Alice").getScoreboard();
		// With DefaultOPTag off, the operator is kept out of team op and put into team one
		// instead.
		assertEquals("[]", board.getTeam("op").getEntries().toString());
		assertEquals("[Alice]", board.getTeam("one").getEntries().toString());
	}

	@Test
	void joinSendsTheNormalActionBar() throws Exception {
		start();
		run("join Alice");
		assertTrue(received("Alice").contains("actionbar: §aWelcome, §eAlice§a!"));
	}

	@Test
	void animatedActionBarScrollsWithItsColoursForDisplayDuration() throws Exception {
		start("config.yml", "CTSNC.ONJOIN.ActionBar.Normal.Enabled", false, "config.yml", "CTSNC.ONJOIN.ActionBar.Animated.Enabled", true,
				"config.yml", "CTSNC.ONJOIN.ActionBar.Animated.Content", "&aAB&cCD", "config.yml", "CTSNC.ONJOIN.ActionBar.Animated.MaxLenght", 3,
				"config.yml", "CTSNC.ONJOIN.ActionBar.Animated.SpaceBetweenStartAndEnd", 1, "config.yml", "CTSNC.ONJOIN.ActionBar.Animated.DisplayDuration", 18);
		run("join Alice", "tick 40");
		// Content ABCD plus one space makes a five-character loop. A window of three steps one
		// character per frame, each letter keeps its colour and the space keeps the colour before
		// it, giving ABC, BCD, CD , D A, AB and then ABC again.
		assertEquals(Arrays.asList("actionbar: §aAB§cC", "actionbar: §aB§cCD", "actionbar: §cCD ", "actionbar: §cD §aA", "actionbar: §c §aAB", "actionbar: §aAB§cC"),
				received("Alice").stream().filter(line -> line.startsWith("actionbar")).collect(Collectors.toList()));
	}

	@Test
	void bothActionBarModesOnGiveOnlyTheConsoleWarning() throws Exception {
		start("config.yml", "CTSNC.ONJOIN.ActionBar.Animated.Enabled", true);
		run("join Alice", "tick 40");
		// With both modes on, the console warning is expected and the player gets no action bar at
		// all.
		assertTrue(console.server.getConsoleSender().received.contains("§c[§eCTSNC§c] §6>> §cYou can't activate the animated and normal mode of the actionbar at the same time!"));
		assertTrue(received("Alice").stream().noneMatch(line -> line.startsWith("actionbar")));
	}

	@Test
	void joinSendsTheTitlesWithTheirTimes() throws Exception {
		start("config.yml", "CTSNC.ONJOIN.Titles.Subtitle.Times.Stay", 40);
		run("join Alice");
		// Times read fade-in/stay/fade-out; only the subtitle's stay was edited to 40, and the
		// title keeps 70.
		assertTrue(received("Alice").containsAll(Arrays.asList("title: §6Welcome (10/70/20)", "subtitle: §eAlice (10/40/20)")));
	}

	@Test
	void updateDownloadsTheNextJarDeletesTheOldOneAndRestartsFromIt() throws Exception {
		// Version 1.1 in the marketplace is newer than the installed 1, so starting with
		// AutoUpdateDownload on should replace CTSNC-1.jar with CTSNC-1.1.jar and come back up
		// running 1.1.
		release("1.1", new File(RELEASES, "1.1/CTSNC-1.1.jar"));
		start("config.yml", "AutoUpdateDownload", true);
		assertTrue(console.server.getConsoleSender().received.contains("§c[§eCTSNC§c] §aUpdate successfully!"));
		assertFalse(new File(PLUGINS, "CTSNC-1.jar").exists());
		assertTrue(new File(PLUGINS, "CTSNC-1.1.jar").exists());
		assertEquals("1.1", console.server.getPluginManager().getPlugin("CTSNC").getDescription().getVersion());
		run("join Alice");
		assertTrue(received("Alice").contains("actionbar: §aWelcome, §eAlice§a!"));
		release("1.2", new File(RELEASES, "1.2/CTSNC-1.2.jar"));
		console.stop();
		// No edits are passed here, but AutoUpdateDownload stays on in the saved config, so
		// releasing 1.2 and restarting updates again.
		start();
		assertEquals("1.2", console.server.getPluginManager().getPlugin("CTSNC").getDescription().getVersion());
	}

	@Test
	void withoutANewerVersionNothingIsDownloaded() throws Exception {
		start("config.yml", "AutoUpdateDownload", true);
		assertTrue(console.server.getConsoleSender().received.contains("§c[§eCTSNC§c] §c-=> No Update is available! <=-"));
		// Only the three copied jars and the CTSNC data folder may be in plugins.
		assertEquals(Arrays.asList("CTSNC", "CTSNC-1.jar", "chatModule-1.jar", "statsModule-1.jar"), Arrays.stream(PLUGINS.list()).sorted().collect(Collectors.toList()));
	}

	@Test
	void aSnapshotSkipsTheUpdateCheck() throws Exception {
		release("1.1", new File(RELEASES, "1.1/CTSNC-1.1.jar"));
		// The installed jar is rewritten as 1-SNAPSHOT, so the check must be skipped even though
		// 1.1 is released.
		release("1-SNAPSHOT", new File(PLUGINS, "CTSNC-1.jar"));
		start();
		assertTrue(console.server.getConsoleSender().received.contains("§c[§eCTSNC§c] §cSNAPSHOT build - No update service available!"));
		assertFalse(console.server.getConsoleSender().received.contains("§c[§eCTSNC§c] §a-=> Update is available! <=-"));
	}
}
