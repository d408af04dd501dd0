/*
 * Sends a joining player a plain or scrolling action bar and a title with subtitle, all driven by
 * the plugin config under CTSNC.ONJOIN. The scrolling bar is a repeating sync task that feeds
 * Scroller frames to TTA_Methods every 3 ticks. A second, delayed task stops it through the task
 * id kept in the shared field. If both action-bar modes are enabled, only a console warning is
 * logged.
 */
package de.Teldavel.CTSNC;

import de.Teldavel.TTA.TTA_Methods;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class WelcomeSystem_OnJoin {

	/**
	 * Id of the latest scrolling task; the delayed cancel task reads it when it fires.
	 */
	int scheduleid;
	
	public void sendOnJoinActionbar(final Player player){
		if(Main.instance.getConfig().getBoolean("CTSNC.ONJOIN.ActionBar.Enabled") == true){
			// Animated mode needs normal mode off; the both-on and both-off cases fall to the else
			// branch.
			if((Main.instance.getConfig().getBoolean("CTSNC.ONJOIN.ActionBar.Normal.Enabled") == false) &&
			   (Main.instance.getConfig().getBoolean("CTSNC.ONJOIN.ActionBar.Animated.Enabled") == true)){
				final int displayduration = Main.instance.getConfig().getInt("CTSNC.ONJOIN.ActionBar.Animated.DisplayDuration");
				scheduleid = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.instance, new Runnable(){
					// These field initializers run once, when the Runnable is built, so
					// placeholders are resolved at join and the Scroller keeps its position
					// between runs.
					String msg = ReplaceString.replaceString(Main.instance.getConfig().getString("CTSNC.ONJOIN.ActionBar.Animated.Content"), player);
					int width = Main.instance.getConfig().getInt("CTSNC.ONJOIN.ActionBar.Animated.MaxLenght");
					int spaceBetween = Main.instance.getConfig().getInt("CTSNC.ONJOIN.ActionBar.Animated.SpaceBetweenStartAndEnd");
					Scroller ActionBar = new Scroller(msg, width, spaceBetween, '§');
					@Override
					public void run() {
						TTA_Methods.sendActionBar(player, ActionBar.next());
					}
				},0, 3);
				// The delay is the configured duration in ticks; for example, 60 allows about 20
				// frames at the 3-tick period before the cancel.
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable(){
					@Override
					public void run() {
						Bukkit.getScheduler().cancelTask(scheduleid);
					}
				},displayduration);
			}else{
				// When both modes are off, neither branch matches and nothing is sent.
				if((Main.instance.getConfig().getBoolean("CTSNC.ONJOIN.ActionBar.Normal.Enabled") == true) &&
				   (Main.instance.getConfig().getBoolean("CTSNC.ONJOIN.ActionBar.Animated.Enabled") == false)){
					TTA_Methods.sendActionBar(player, ReplaceString.replaceString(Main.instance.getConfig().getString("CTSNC.ONJOIN.ActionBar.Normal.Content"), player));
				}
				if((Main.instance.getConfig().getBoolean("CTSNC.ONJOIN.ActionBar.Animated.Enabled") == true) &&
				   (Main.instance.getConfig().getBoolean("CTSNC.ONJOIN.ActionBar.Normal.Enabled") == true)){
					Bukkit.getConsoleSender().sendMessage("§c[§eCTSNC§c] §6>> §cYou can't activate the animated and normal mode of the actionbar at the same time!");
				}
			}
		}
	}
	
	public void sendOnJoinTitles(Player player){
		// Timings are read even if titles are disabled and are passed unchanged to sendTitle.
		int fadeint  = Main.instance.getConfig().getInt("CTSNC.ONJOIN.Titles.Title.Times.FadeIn");
		int stayt    = Main.instance.getConfig().getInt("CTSNC.ONJOIN.Titles.Title.Times.Stay");
		int fadeoutt = Main.instance.getConfig().getInt("CTSNC.ONJOIN.Titles.Title.Times.FadeOut");
		int fadeinst  = Main.instance.getConfig().getInt("CTSNC.ONJOIN.Titles.Subtitle.Times.FadeIn");
		int stayst    = Main.instance.getConfig().getInt("CTSNC.ONJOIN.Titles.Subtitle.Times.Stay");
		int fadeoutst = Main.instance.getConfig().getInt("CTSNC.ONJOIN.Titles.Subtitle.Times.FadeOut");
		if(Main.instance.getConfig().getBoolean("CTSNC.ONJOIN.Titles.Enabled") == true ){
			TTA_Methods.sendTitle(player, ReplaceString.replaceString(Main.instance.getConfig().getString("CTSNC.ONJOIN.Titles.Title.Content"), player), fadeint, stayt, fadeoutt, 
				ReplaceString.replaceString(Main.instance.getConfig().getString("CTSNC.ONJOIN.Titles.Subtitle.Content"), player), fadeinst, stayst, fadeoutst);
		}
	}
}
