/*
 * Runs the stats module alone, with the CTSNC and chat jars removed before start, and reads the
 * counts it saves in plugins/CTSNC/PlayerStats.yml.
 */
package tests;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;

class StatsModuleTest extends ServerTest {

	@Test
	void killsDeathsAndMobKillsAreCounted() throws Exception {
		new File(PLUGINS, "CTSNC-1.jar").delete();
		new File(PLUGINS, "chatModule-1.jar").delete();
		start();
		// The killer-less death of Alice adds only a death.
		run("join Alice", "join Bob", "mobkill Alice", "mobkill Alice", "death Bob Alice", "death Alice");
		assertEquals(2, stat("Alice", "MobKills"));
		assertEquals(1, stat("Alice", "Kills"));
		assertEquals(1, stat("Alice", "Deaths"));
		assertEquals(1, stat("Bob", "Deaths"));
		assertEquals(0, stat("Bob", "Kills"));
	}
}
