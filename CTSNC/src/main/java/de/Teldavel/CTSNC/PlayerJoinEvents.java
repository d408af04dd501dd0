package de.Teldavel.CTSNC;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinEvents implements Listener {

	Main plugin;
	public PlayerJoinEvents(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerJoinEvents(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// A new instance for each join, since it keeps the id of its player's scrolling task.
		WelcomeSystem_OnJoin welcome = new WelcomeSystem_OnJoin();
		welcome.sendOnJoinActionbar(p);
		welcome.sendOnJoinTitles(p);
		new Scoreboards(plugin).setScoreboard(p);
	}
}
