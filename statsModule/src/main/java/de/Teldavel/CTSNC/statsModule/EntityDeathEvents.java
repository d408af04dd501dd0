/*
 * Counts deaths, player kills and mob kills per player UUID in plugins/CTSNC/PlayerStats.yml,
 * rewriting the whole file after each entity death.
 */
package de.Teldavel.CTSNC.statsModule;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class EntityDeathEvents implements Listener {

	private File f = new File("plugins/CTSNC", "PlayerStats.yml");
	/**
	 * Loaded once when the listener is built, so later edits to the file are overwritten by this
	 * in-memory copy.
	 */
	private YamlConfiguration config = YamlConfiguration.loadConfiguration(f);
	
	@EventHandler
	public void EntityDeathEvent(EntityDeathEvent e) {
		Player killer = e.getEntity().getKiller();
		LivingEntity entity = e.getEntity();
		
		if(entity instanceof Player) {
			Player d = (Player) entity;
			// getInt yields 0 for an absent key, so a first death stores 1.
			config.set("CTSNC." + d.getUniqueId()+ ".Deaths", config.getInt("CTSNC." + d.getUniqueId()+ ".Deaths") + 1);
		}
		
		// getKiller is null unless a player killed, and null fails instanceof.
		if(killer instanceof Player) {
			if(entity instanceof Player) {
				config.set("CTSNC." + killer.getUniqueId()+ ".Kills", config.getInt("CTSNC." + killer.getUniqueId()+ ".Kills") + 1);
			} else {
				// Any non-player victim counts here.
				config.set("CTSNC." + killer.getUniqueId()+ ".MobKills", config.getInt("CTSNC." + killer.getUniqueId()+ ".MobKills") + 1);
			}
		}
		
		try {
			config.save(f);
		} catch (IOException ex) {
			ex.printStackTrace();
		} 
	}
	
}
