/*
 * Counts player deaths and kills in a YAML stats file when the plugin flag CTSNC.PlayerStatsData
 * is on. The file is loaded once when the listener is built, then updated in memory and saved
 * after each change.
 */
package de.Teldavel.CTSNC;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeathEvents implements Listener {
	
	Main plugin;
	public PlayerDeathEvents(Main plugin) {
		this.plugin = plugin;
	}
	
   File f = new File("plugins/CTSNC", "PlayerStats.yml");
   /**
    * Later counts are read from this in-memory copy, not from disk.
    */
   YamlConfiguration config = YamlConfiguration.loadConfiguration(f);
   
   @EventHandler
   public void onPlayerDeathEvents(PlayerDeathEvent e) {
	   Player p = e.getEntity();
	   if(plugin.getConfig().getBoolean("CTSNC.PlayerStatsData")) {
	   
	   // A missing entry reads as 0, so a player's first death stores 1.
	   config.set("CTSNC." + p.getUniqueId() + ".Deaths", config.getInt("CTSNC." + p.getUniqueId() + ".Deaths") +1);
	   try {
		config.save(f);
	} catch (IOException e1) {
		e1.printStackTrace();
	}
	   // Deaths with no player killer add no kill.
	   if (p.getKiller() != null) {
		config.set("CTSNC." + p.getKiller().getUniqueId() + ".Kills", config.getInt("CTSNC." + p.getKiller().getUniqueId() + ".Kills") +1);
		try {
			config.save(f);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	   }
	   
   }
  }
}
