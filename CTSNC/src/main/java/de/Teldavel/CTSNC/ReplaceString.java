package de.Teldavel.CTSNC;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ReplaceString {

	/**
	 * Resolves %player%, %world%, %online%, %kills%, %deaths% and %mobkills% for p and turns
	 * &-colour codes into §-codes. The stats are read from PlayerStats.yml when the string asks for
	 * them, so they show what the last death or kill wrote.
	 */
	public static String replaceString(String string, Player p) {
		string = string.replace("%player%", p.getName())
				.replace("%world%", p.getWorld().getName())
				.replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()));
		if (string.contains("%kills%") || string.contains("%deaths%") || string.contains("%mobkills%")) {
			YamlConfiguration stats = YamlConfiguration.loadConfiguration(new File("plugins/CTSNC", "PlayerStats.yml"));
			String path = "CTSNC." + p.getUniqueId();
			string = string.replace("%kills%", String.valueOf(stats.getInt(path + ".Kills")))
					.replace("%deaths%", String.valueOf(stats.getInt(path + ".Deaths")))
					.replace("%mobkills%", String.valueOf(stats.getInt(path + ".MobKills")));
		}
		return string.replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
	}
}
