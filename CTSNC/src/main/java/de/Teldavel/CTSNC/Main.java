/*
 * Enables the plug-in: it publishes itself in instance, copies config.yml and the three chat files
 * into the data folder when absent, registers the death and join listeners, and starts a task that
 * refreshes every online player's sidebar and teams each second. replaceString hands placeholder
 * filling to ReplaceString.
 */
package de.Teldavel.CTSNC;

import de.Teldavel.CTSNC.Updater.Marketplace;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static Main instance;
	public String prefix = "§c[§eCTSNC§c] ";
	public boolean UpdateAviable;
	/** The chat module's pending auto-AFK task of each player. */
	public Map<UUID, Integer> afkTasks = new HashMap<UUID, Integer>();
	public List<UUID> AFK = new ArrayList<UUID>();

	@Override
	public void onEnable() {
		instance = this;
		// The chat module reads the three chat files from this data folder.
		saveDefaultConfig();
		for (String file : new String[] {"Chat.yml", "WordBlacklist.yml", "Emoji_Chooser.yml"}) {
			if (!new File(getDataFolder(), file).exists()) {
				saveResource(file, false);
			}
		}
		registerEvents();
		// One Scoreboards object, made once here, serves every run of the repeating task below.
		final Scoreboards scoreboards = new Scoreboards(this);
		// Delay and period are both 20 ticks, so at 20 ticks a second the first refresh comes one
		// second after enabling and then every second.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				for (Player p : Bukkit.getOnlinePlayers()) {
					scoreboards.refreshSidebar(p);
					scoreboards.refreshTeams(p);
				}
			}
		}, 20, 20);
		Marketplace.update();
	}

	@Override
	public void onDisable() {
	}

	private void registerEvents() {
		Bukkit.getServer().getPluginManager().registerEvents(new PlayerDeathEvents(this), this);
		Bukkit.getServer().getPluginManager().registerEvents(new PlayerJoinEvents(this), this);
	}

	public String replaceString(String string, Player p) {
		return ReplaceString.replaceString(string, p);
	}
}
