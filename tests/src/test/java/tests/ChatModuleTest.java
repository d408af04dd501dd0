/*
 * Checks the chat module through console lines: players join, chat and wait out ticks, and each
 * test reads back what the players received. Config edits are applied by restarting the server
 * before the lines run.
 */
package tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ChatModuleTest extends ServerTest {

	static final String PREFIX = "§c[§eCTSNC§c] ";

	/**
	 * Matches a received chat line in either the custom format with world and name or the plain
	 * <name> format, and captures only the message text.
	 */
	static final Pattern CHAT = Pattern.compile("message: (?:§7\\[\\w+\\] §f\\w+§7: §f|<\\w+> )(.*)");

	/** The chat messages a player received, without their format. */
	List<String> chat(String player) {
		return received(player).stream().map(CHAT::matcher).filter(Matcher::matches).map(chat -> chat.group(1)).collect(Collectors.toList());
	}

	@Test
	void silenceMakesAPlayerAFKAndChattingEndsIt() throws Exception {
		start();
		// Both players chatted last and then 1199 ticks pass, one short of the AFK time the test
		// expects, so no AFK notice may have come yet.
		run("join Alice", "join Bob", "chat Alice hi", "chat Bob hi", "tick 1199");
		assertFalse(received("Alice").contains("message: " + PREFIX + "§7You are now AFK."));
		run("tick 1");
		assertTrue(received("Alice").contains("message: " + PREFIX + "§7You are now AFK."));
		// Bob chatted in the same tick as Alice, so he turns AFK on the same tick and gets both
		// his own notice and Alice's.
		assertTrue(received("Bob").contains("message: " + PREFIX + "§7You are now AFK."));
		assertTrue(received("Bob").contains("message: " + PREFIX + "§7Alice is now AFK."));
		run("chat Alice back");
		assertTrue(received("Alice").contains("message: " + PREFIX + "§7You are no longer AFK."));
		assertTrue(received("Bob").contains("message: " + PREFIX + "§7Alice is no longer AFK."));
	}

	@Test
	void variablesNeedTheirPermissionAndEmojisComeOnlyWithVariablesOff() throws Exception {
		start();
		run("join Alice", "join Bob", "perm Alice CTSNC.CHAT.Variables", "chat Alice in %world% :)", "chat Bob in %world% :)");
		// Only Alice holds the variables permission, so her %world% is filled in while Bob's stays
		// literal, and neither gets emojis while variables are on.
		assertEquals(List.of("in world :)", "in %world% :)"), chat("Bob"));
		console.stop();
		start("Chat.yml", "CTSNC.CHAT.ChatReplaceVariable", false);
		// With variable replacement off, %world% stays literal even for a permitted player, and :)
		// and <3 become emojis.
		run("join Alice", "perm Alice CTSNC.CHAT.Variables", "chat Alice in %world% :) <3");
		assertEquals(List.of("in %world% ☺ ❤"), chat("Alice"));
	}

	@Test
	void customChatFormatFillsInNameAndMessage() throws Exception {
		start();
		run("join Alice", "world Alice nether", "chat Alice hi");
		assertTrue(received("Alice").contains("message: §7[nether] §fAlice§7: §fhi"));
	}

	@Test
	void blockChatCancelsEveryMessage() throws Exception {
		start("Chat.yml", "CTSNC.CHAT.BlockChat", true);
		run("join Alice", "join Bob", "op Alice", "chat Alice hi");
		// Alice is an operator and her message is still blocked, so Bob sees no chat at all.
		assertEquals(List.of(), chat("Bob"));
	}

	@Test
	void capitalsAreLoweredFromTheMinimumLengthAndAboveThePercentage() throws Exception {
		start();
		run("join Alice", "join Bob", "perm Bob CTSNC.CHAT.CapBypass", "chat Alice HELLOthere", "chat Alice HELLO", "chat Alice HELL", "chat Bob HELLO");
		// HELLOthere is half capitals and stays, HELLO is lowered, the four-letter HELL stays
		// below the minimum length, and Bob's bypass permission lets his HELLO through.
		assertEquals(List.of("HELLOthere", "hello", "HELL", "HELLO"), chat("Alice"));
	}

	@Test
	void blacklistedWordsAreCancelledWithTheirListsMessage() throws Exception {
		start();
		run("join Alice", "join Bob", "perm Bob CTSNC.WordBlacklist", "chat Alice you badword3", "chat Bob badword3");
		// Alice's blacklisted message is cancelled, so she sees only Bob's, who holds the bypass
		// permission, plus a warning naming the list the word is on.
		assertEquals(List.of("badword3"), chat("Alice"));
		assertTrue(received("Alice").contains("message: " + PREFIX + "§cPlease mind your language! (list 3)"));
	}

	@Test
	void worldSupportLimitsFormatBlockChatAndBlacklistToTheListedWorlds() throws Exception {
		start("config.yml", "CTSNC.WorldSupport", true, "Chat.yml", "CTSNC.CHAT.BlockChat", true);
		run("join Alice", "chat Alice hi", "world Alice nether", "chat Alice badword1");
		// Only the nether line gets through, in the plain format and uncensored: BlockChat
		// swallows hi in the default world, while in the nether neither format, blocking nor
		// blacklist touch badword1.
		assertEquals(List.of("message: <Alice> badword1"), received("Alice").stream().filter(line -> line.startsWith("message: ")).collect(Collectors.toList()));
	}
}
