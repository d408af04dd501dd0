package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

/** Stand-in for the Bukkit API's Plugin. */
public interface Plugin {

	PluginDescriptionFile getDescription();

	FileConfiguration getConfig();

	void onLoad();

	void onEnable();

	void onDisable();
}
