/*
 * Registers a single ChatEvents listener when the plugin is enabled, which is when its three
 * config files are read.
 */
package de.Teldavel.CTSNC.chatModule;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	@Override
	public void onEnable() {
		registerEvents();
	}

	@Override
	public void onDisable() {
	}

	private void registerEvents() {
		Bukkit.getServer().getPluginManager().registerEvents(new ChatEvents(), this);
	}
	
}
