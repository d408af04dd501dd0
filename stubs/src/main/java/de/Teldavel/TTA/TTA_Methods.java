package de.Teldavel.TTA;

import org.bukkit.entity.Player;

/**
 * Stand-in for TTA_Methods of the TTA plug-in (titles and action bars), which is not served: it
 * hands what it is given to the stand-in player, which prints and keeps it.
 */
public class TTA_Methods {

	public static void sendActionBar(Player player, String message) {
		player.receive("actionbar", message);
	}

	public static void sendTitle(Player player, String title, int fadeInTitle, int stayTitle, int fadeOutTitle,
			String subtitle, int fadeInSubtitle, int staySubtitle, int fadeOutSubtitle) {
		player.receive("title", title + " (" + fadeInTitle + "/" + stayTitle + "/" + fadeOutTitle + ")");
		player.receive("subtitle", subtitle + " (" + fadeInSubtitle + "/" + staySubtitle + "/" + fadeOutSubtitle + ")");
	}
}
