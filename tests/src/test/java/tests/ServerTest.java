package tests;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import com.sun.net.httpserver.HttpServer;

import standin.Console;
import standin.MarketplaceServer;

/**
 * Runs the three packaged plug-in jars in the stand-in server as a server owner would: a fresh
 * plugins/ for each test, and the marketplace stand-in as the HTTP proxy, with version 1 released.
 */
abstract class ServerTest {

	static final File PLUGINS = new File("plugins");
	static final File RELEASES = new File("releases");
	static final File CTSNC_JAR = new File("../../CTSNC/target/CTSNC-1.jar");
	Console console;

	static {
		try {
			HttpServer marketplace = MarketplaceServer.start(0, RELEASES);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(marketplace.getAddress().getPort()));
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@BeforeEach
	void layOut() throws IOException {
		for (File folder : new File[] {PLUGINS, RELEASES}) {
			if (folder.exists()) {
				Files.walk(folder.toPath()).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		PLUGINS.mkdirs();
		Files.copy(CTSNC_JAR.toPath(), new File(PLUGINS, "CTSNC-1.jar").toPath());
		Files.copy(new File("../../chatModule/target/chatModule-1.jar").toPath(), new File(PLUGINS, "chatModule-1.jar").toPath());
		Files.copy(new File("../../statsModule/target/statsModule-1.jar").toPath(), new File(PLUGINS, "statsModule-1.jar").toPath());
		release("1", new File(RELEASES, "1/CTSNC-1.jar"));
	}

	@AfterEach
	void stop() {
		console.stop();
	}

	/**
	 * Starts the server. Each edit (a file of plugins/CTSNC, a path, a value) is written once a
	 * first start has saved the defaults, and the server is started again.
	 */
	void start(Object... edits) throws IOException {
		console = new Console();
		console.start();
		if (edits.length > 0) {
			console.stop();
			for (int i = 0; i < edits.length; i += 3) {
				File file = new File("plugins/CTSNC", (String) edits[i]);
				YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
				config.set((String) edits[i + 1], edits[i + 2]);
				config.save(file);
			}
			console = new Console();
			console.start();
		}
	}

	void run(String... lines) {
		for (String line : lines) {
			console.command(line);
		}
	}

	List<String> received(String player) {
		return console.server.players.get(player).received;
	}

	int stat(String player, String stat) {
		YamlConfiguration stats = YamlConfiguration.loadConfiguration(new File("plugins/CTSNC", "PlayerStats.yml"));
		return stats.getInt("CTSNC." + console.server.players.get(player).getUniqueId() + "." + stat);
	}

	/** Writes the CTSNC jar with the given version in its plugin.yml. */
	static void release(String version, File jar) throws IOException {
		jar.getParentFile().mkdirs();
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(CTSNC_JAR));
				ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar))) {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				byte[] data = in.readAllBytes();
				if (entry.getName().equals("plugin.yml")) {
					data = new String(data, StandardCharsets.UTF_8).replace("version: 1", "version: " + version).getBytes(StandardCharsets.UTF_8);
				}
				out.putNextEntry(new ZipEntry(entry.getName()));
				out.write(data);
			}
		}
	}
}
