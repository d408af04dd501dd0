/*
 * Filters and reshapes player chat on a Bukkit server, using three YAML files under plugins/CTSNC
 * plus the main plugin config. Each chat event runs one handler in fixed stages: it resets the
 * auto-AFK timer, applies variable or emoji substitution and the chat format, lowercases shouted
 * messages, then cancels messages that contain blacklisted words. The handler shares the AFK set
 * and the task-id map held by the imported Main instance with the delayed task it schedules. The
 * per-world checks appear twice, so both the formatting and blacklist stages depend on the same
 * WorldSupport and Worlds settings.
 */
package de.Teldavel.CTSNC.chatModule;

import de.Teldavel.CTSNC.Main;
import de.Teldavel.CTSNC.ReplaceString;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvents implements Listener
{
	/**
	 * The anti-cap settings are read again from Chat.yml on every chat event before use, so these
	 * hold the values from the latest read.
	 */
	int capPercentage;
	int minLenght;
	/**
	 * Static, so one characters string is shared by every instance of this listener; each
	 * character in it counts as uppercase.
	 */
	static String upperCase;
	
	/**
	 * The three configs are parsed once, when the listener is built, so later edits to the files
	 * are not seen by this instance.
	 */
	File chatFile = new File("plugins/CTSNC", "Chat.yml");
	YamlConfiguration chatConfig = YamlConfiguration.loadConfiguration(chatFile);
	
	File blacklistFile = new File("plugins/CTSNC", "WordBlacklist.yml");
	YamlConfiguration blacklistConfig = YamlConfiguration.loadConfiguration(blacklistFile);
	
	File emojiFile = new File("plugins/CTSNC", "Emoji_Chooser.yml");
	YamlConfiguration emojiConfig = YamlConfiguration.loadConfiguration(emojiFile);

	/**
	 * Returns the share of characters found in upperCase as a percentage from 0 to 100; for
	 * "HEllo" with H and E in the set, 2 / 5 * 100 gives 40.0. An empty string gives 0.0 / 0 =
	 * NaN, which fails every > comparison.
	 */
	public double UppercasePercentage(String string) 
	{
		double upperCase = 0.0;      
		for (int i = 0; i < string.length(); i++) 
		{
			if (isUpperCase(string.substring(i, i+1))) 
			{
				upperCase++;
			}
		}
		double percentage = upperCase / string.length() * 100;        

		return percentage;        
	}
	
	/**
	 * Takes a one-character string and tests membership by substring search in the configured
	 * characters.
	 */
	public boolean isUpperCase(String string) 
	{
		return upperCase.contains(string);
	}
	
	@EventHandler
	public void onAsyncChat(AsyncPlayerChatEvent e)
	{
		final Player p = e.getPlayer();
		// Cancelling any pending timer first keeps at most one AFK task per player running; the
		// old id stays in the map.
		if(Main.instance.afkTasks.get(p.getUniqueId()) != null){
			Bukkit.getScheduler().cancelTask(Main.instance.afkTasks.get(p.getUniqueId()));
		}
		// A player already marked AFK is brought back by chatting; no new timer is scheduled for
		// that message, so the player's next chat starts one.
		if (Main.instance.AFK.contains(p.getUniqueId()))
		{
			if (Main.instance.getConfig().getBoolean("CTSNC.AFK_System.AutoAFKMode"))
			{
				if (Main.instance.getConfig().getBoolean("CTSNC.AFK_System.AutoAFKModeMessage.Broadcast"))
				{
					for (Player all : Bukkit.getOnlinePlayers()) 
					{
						all.sendMessage(Main.instance.prefix + ReplaceString.replaceString(Main.instance.getConfig().getString("CTSNC.MESSAGES.AFK.Broadcast.Content_Disabled"), p));
					}
				}
				if (Main.instance.getConfig().getBoolean("CTSNC.AFK_System.AutoAFKModeMessage.Private"))
				{
					p.sendMessage(ReplaceString.replaceString((Main.instance.prefix + Main.instance.getConfig().getString("CTSNC.MESSAGES.AFK.Private.Content_Disabled")), p));
				}
				Main.instance.AFK.remove(p.getUniqueId());
			}
		}else{
			// The delay is in ticks; at the nominal 20 ticks per second, 1200 gives one minute.
			// The returned task id is stored so the next chat can cancel it.
			if (Main.instance.getConfig().getBoolean("CTSNC.AFK_System.AutoAFKMode"))
			{
				// Marks the player as AFK once the configured delay passes without chatting
				Main.instance.afkTasks.put(p.getUniqueId(), Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable(){
						@Override
						public void run() {
							if (Main.instance.getConfig().getBoolean("CTSNC.AFK_System.AutoAFKModeMessage.Broadcast"))
							{
								for (Player all : Bukkit.getOnlinePlayers()) 
								{
									all.sendMessage(Main.instance.prefix + ReplaceString.replaceString(Main.instance.getConfig().getString("CTSNC.MESSAGES.AFK.Broadcast.Content_Enabled"), p));
								}
							}
							if (Main.instance.getConfig().getBoolean("CTSNC.AFK_System.AutoAFKModeMessage.Private"))
							{
								p.sendMessage(ReplaceString.replaceString((Main.instance.prefix + Main.instance.getConfig().getString("CTSNC.MESSAGES.AFK.Private.Content_Enabled")), p));
							}
							// The next chat checks this set to send the Content_Disabled messages.
							Main.instance.AFK.add(p.getUniqueId());
						}
				},Main.instance.getConfig().getInt("CTSNC.AFK_System.AutoAFKModeSchedule(InTicks)")));
			}
		}
		// With WorldSupport on, chat in worlds not listed skips substitution, formatting and
		// BlockChat entirely; with it off, every world is handled.
		if (Main.instance.getConfig().getBoolean("CTSNC.WorldSupport"))
	    {
        	if (Main.instance.getConfig().getStringList("CTSNC.Worlds").contains(p.getWorld().getName()))
    		{
		    	if (chatConfig.getBoolean("CTSNC.CHAT.BlockChat") == false)
		    	{
					// Variable replacement and emojis are exclusive: when ChatReplaceVariable is
					// true, emojis are never applied, even for players without the Variables
					// permission, whose text then stays unchanged.
					if (chatConfig.getBoolean("CTSNC.CHAT.ChatReplaceVariable"))
					{
						if (p.hasPermission("CTSNC.CHAT.Variables"))
						{
					        e.setMessage(ReplaceString.replaceString(e.getMessage(), p));
						}
					}
					else
					{
						if (chatConfig.getBoolean("CTSNC.CHAT.ChatEmojis"))
						{
							String n = e.getMessage();
							// Each emoticon's replacement is looked up under its own key in
							// Emoji_Chooser.yml; a missing or empty value leaves that emoticon as
							// typed.
							String sm1 = emojiConfig.getString("CTSNC._:D_");
							String sm2 = emojiConfig.getString("CTSNC._:)_");
							String sm3 = emojiConfig.getString("CTSNC._;)_");
							String sm4 = emojiConfig.getString("CTSNC._:(_");
							String sm5 = emojiConfig.getString("CTSNC._<3_");
							// Replacements run in this order on literal text, so a replacement
							// value that itself contains a later emoticon such as <3 is replaced
							// again.
							if (sm1 != null && !sm1.isEmpty())
							{
								n = n.replace(":D", sm1);
							}
							if (sm2 != null && !sm2.isEmpty())
							{
								n = n.replace(":)", sm2);
							}
							if (sm3 != null && !sm3.isEmpty())
							{
								n = n.replace(";)", sm3);
							}
							if (sm4 != null && !sm4.isEmpty())
							{
								n = n.replace(":(", sm4);
							}
							if (sm5 != null && !sm5.isEmpty())
							{
								n = n.replace("<3", sm5);
							}
							e.setMessage(n);
						}
					}
					if (chatConfig.getBoolean("CTSNC.CHAT.CustomChatFormat"))
					{
						// The format string goes through ReplaceString with this player before
						// Bukkit uses it for every recipient.
						e.setFormat(ReplaceString.replaceString(chatConfig.getString("CTSNC.CHAT.ChatFormat"), p));
					}
		    	}
		    	else
		    	{
		    		// BlockChat cancels every message in covered worlds; the later stages still
		    		// run on the cancelled event.
		    		e.setCancelled(true);
		    	}
    		}
	    }
	    else
	    {
	    	// Same steps as the per-world branch above, applied in every world; a change to one
	    	// branch has to be mirrored in the other.
	    	if (chatConfig.getBoolean("CTSNC.CHAT.BlockChat") == false)
	    	{
				if (chatConfig.getBoolean("CTSNC.CHAT.ChatReplaceVariable"))
				{
					if (p.hasPermission("CTSNC.CHAT.Variables"))
					{
				        e.setMessage(ReplaceString.replaceString(e.getMessage(), p));
					}
				}
				else
				{
					if (chatConfig.getBoolean("CTSNC.CHAT.ChatEmojis"))
					{
						String n = e.getMessage();
						String sm1 = emojiConfig.getString("CTSNC._:D_");
						String sm2 = emojiConfig.getString("CTSNC._:)_");
						String sm3 = emojiConfig.getString("CTSNC._;)_");
						String sm4 = emojiConfig.getString("CTSNC._:(_");
						String sm5 = emojiConfig.getString("CTSNC._<3_");
						if (sm1 != null && !sm1.isEmpty())
						{
							n = n.replace(":D", sm1);
						}
						if (sm2 != null && !sm2.isEmpty())
						{
							n = n.replace(":)", sm2);
						}
						if (sm3 != null && !sm3.isEmpty())
						{
							n = n.replace(";)", sm3);
						}
						if (sm4 != null && !sm4.isEmpty())
						{
							n = n.replace(":(", sm4);
						}
						if (sm5 != null && !sm5.isEmpty())
						{
							n = n.replace("<3", sm5);
						}
						e.setMessage(n);
					}
				}
				if (chatConfig.getBoolean("CTSNC.CHAT.CustomChatFormat"))
				{
					e.setFormat(ReplaceString.replaceString(chatConfig.getString("CTSNC.CHAT.ChatFormat"), p));
				}
			}
	    	else
	    	{
	    		e.setCancelled(true);
	    	}
	    }
	    
	    // Anti-cap runs regardless of WorldSupport and BlockChat, and after substitution, so emoji
	    // and variable text count toward the percentage.
	    this.minLenght = chatConfig.getInt("CTSNC.CHAT.Anti-Cap.Minimum-Mgs-Lenght");
		this.capPercentage = chatConfig.getInt("CTSNC.CHAT.Anti-Cap.Caps-Percentage");
		this.upperCase = chatConfig.getString("CTSNC.CHAT.Anti-Cap.Uppercase-Characters");
	    
	    if(chatConfig.getBoolean("CTSNC.CHAT.Anti-Cap.Enabled"))
		{
			if(!p.hasPermission("CTSNC.CHAT.CapBypass"))
			{ 
				// Example: minimum 5, limit 50 and message "HELLO" with A to Z configured give
				// 100.0 > 50, so the message becomes "hello"; a message exactly at the limit is
				// left alone.
				if (e.getMessage().length() >= this.minLenght)
				{
					if(UppercasePercentage(e.getMessage()) > this.capPercentage)
					{
						// Lowercases the whole message, not only the characters that were counted.
						e.setMessage(e.getMessage().toLowerCase());
					}
				}
			}
		}
	    
		if (Main.instance.getConfig().getBoolean("CTSNC.WorldSupport"))
	    {
        	if (Main.instance.getConfig().getStringList("CTSNC.Worlds").contains(p.getWorld().getName()))
    		{
		    	// Blacklist checks are skipped when BlockChat is on, since the message was already
		    	// cancelled above.
		    	if (!(chatConfig.getBoolean("CTSNC.CHAT.BlockChat")))
		    	{
		    		if (blacklistConfig.getBoolean("WordBlacklistSupport"))
				    {	
	        			if (!(p.hasPermission("CTSNC.WordBlacklist")))
				        {
				        	// Each of the five lists has its own rejection message key. Matching
				        	// is by substring on the lowercased message, so an entry only matches
				        	// when its replaced text is lowercase, and "ass" also matches inside
				        	// "class". Every matching entry sends its own notice, so a message
				        	// with three listed words produces three notices.
				        	for (String words : blacklistConfig.getStringList("WordBlacklist_1"))
				            {
			        			if (e.getMessage().toLowerCase().contains(ReplaceString.replaceString(words, p)))
					           	{
					        		e.setCancelled(true);
		                           	p.sendMessage(Main.instance.prefix + ReplaceString.replaceString(blacklistConfig.getString("WordNotAllowedMessage_1"), p));
					            }
				            }
				            for (String words : blacklistConfig.getStringList("WordBlacklist_2"))
				            {	
				            	if (e.getMessage().toLowerCase().contains(ReplaceString.replaceString(words, p)))
				            	{
				            		e.setCancelled(true);
				                	p.sendMessage(Main.instance.prefix + ReplaceString.replaceString(blacklistConfig.getString("WordNotAllowedMessage_2"), p));
				            	}
				            }
				            for (String words : blacklistConfig.getStringList("WordBlacklist_3"))
				            {	
				            	if (e.getMessage().toLowerCase().contains(ReplaceString.replaceString(words, p)))
				            	{
				            		e.setCancelled(true);
				                	p.sendMessage(Main.instance.prefix + ReplaceString.replaceString(blacklistConfig.getString("WordNotAllowedMessage_3"), p));
				            	}
				            }
				            for (String words : blacklistConfig.getStringList("WordBlacklist_4"))
				            {	
				            	if (e.getMessage().toLowerCase().contains(ReplaceString.replaceString(words, p)))
				            	{
				            		e.setCancelled(true);
				                	p.sendMessage(Main.instance.prefix + ReplaceString.replaceString(blacklistConfig.getString("WordNotAllowedMessage_4"), p));
				            	}
				            }
				            for (String words : blacklistConfig.getStringList("WordBlacklist_5"))
				            {	
				            	if (e.getMessage().toLowerCase().contains(ReplaceString.replaceString(words, p)))
				            	{
				            		e.setCancelled(true);
				                	p.sendMessage(Main.instance.prefix + ReplaceString.replaceString(blacklistConfig.getString("WordNotAllowedMessage_5"), p));
				            	}
				            }
				        }
				    }
		    	}
    		}
	    }
	    else
	    {
	    	// Mirror of the per-world blacklist stage, used when WorldSupport is off.
	    	if (!(chatConfig.getBoolean("CTSNC.CHAT.BlockChat")))
		   	{
	    		if (blacklistConfig.getBoolean("WordBlacklistSupport"))
			    {	
        			if (!(p.hasPermission("CTSNC.WordBlacklist")))
			        {
			        	for (String words : blacklistConfig.getStringList("WordBlacklist_1"))
			            {
			        		if (e.getMessage().toLowerCase().contains(ReplaceString.replaceString(words, p)))
				            {
				            	e.setCancelled(true);
		                    	p.sendMessage(Main.instance.prefix + ReplaceString.replaceString(blacklistConfig.getString("WordNotAllowedMessage_1"), p));
				            }
			            }
			            for (String words : blacklistConfig.getStringList("WordBlacklist_2"))
			            {	
			            	if (e.getMessage().toLowerCase().contains(ReplaceString.replaceString(words, p)))
			            	{
			            		e.setCancelled(true);
			                	p.sendMessage(Main.instance.prefix + ReplaceString.replaceString(blacklistConfig.getString("WordNotAllowedMessage_2"), p));
			            	}
			            }
			            for (String words : blacklistConfig.getStringList("WordBlacklist_3"))
			            {	
			            	if (e.getMessage().toLowerCase().contains(ReplaceString.replaceString(words, p)))
			            	{
			            		e.setCancelled(true);
			                	p.sendMessage(Main.instance.prefix + ReplaceString.replaceString(blacklistConfig.getString("WordNotAllowedMessage_3"), p));
			            	}
			            }
			            for (String words : blacklistConfig.getStringList("WordBlacklist_4"))
			            {	
			            	if (e.getMessage().toLowerCase().contains(ReplaceString.replaceString(words, p)))
			            	{
			            		e.setCancelled(true);
			                	p.sendMessage(Main.instance.prefix + ReplaceString.replaceString(blacklistConfig.getString("WordNotAllowedMessage_4"), p));
			            	}
			            }
			            for (String words : blacklistConfig.getStringList("WordBlacklist_5"))
			            {	
			            	if (e.getMessage().toLowerCase().contains(ReplaceString.replaceString(words, p)))
			            	{
			            		e.setCancelled(true);
			                	p.sendMessage(Main.instance.prefix + ReplaceString.replaceString(blacklistConfig.getString("WordNotAllowedMessage_5"), p));
			            	}
			            }
			        }
			    }	
		   	}
	    }
	}
}
