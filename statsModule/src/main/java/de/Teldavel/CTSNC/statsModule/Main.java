/*
 * Plugin entry point that registers one death listener on enable; disabling does nothing.
 */
package de.Teldavel.CTSNC.statsModule;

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
		Bukkit.getServer().getPluginManager().registerEvents(new EntityDeathEvents(), this);
	}

}
