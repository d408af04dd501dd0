/*
 * Downloads a new plugin jar over HTTP into the plugins folder, deletes the running version's jar,
 * and then swaps the plugin in place through Bukkit's plugin manager, reporting each step to the
 * server console. downloadUpdate drives the flow: downloadFile streams the bytes and returns their
 * count, and restart runs only after the old jar has been deleted. Any exception, or a failed
 * delete, ends in the "Update failed" message.
 */
package de.Teldavel.CTSNC.Updater;

import de.Teldavel.CTSNC.Main;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.UnknownDependencyException;

public class Downloader{
	/**
	 * Copies the response body in 1024-byte chunks and returns the number of bytes written;
	 * try-with-resources closes both streams even when reading fails.
	 */
	public static int downloadFile(String httpPath, String outputPath) throws IOException { 
		URL u = new URL(httpPath);
		    URLConnection con = u.openConnection();
		    
		    try (InputStream is = new BufferedInputStream(con.getInputStream());
		    		OutputStream os = new BufferedOutputStream(new FileOutputStream(outputPath))) {
		    
		    byte[] chunk = new byte[1024];
		    
		    // total number of bytes written
		    int received = 0;
		    int chunkSize;
		    
		    while ((chunkSize = is.read(chunk)) != -1) {
		      os.write(chunk, 0, chunkSize);
		      received += chunkSize;
		    }
		    os.flush();
		    
	return received;
		    }
	} 
	
	
	
	
	
	
public static void downloadUpdate(String newVersion)  {	
	
	boolean success = false;
	
	// Assumes the running jar is named Name-Version.jar, e.g. "plugins/CTSNC-1.2.jar", and derives
	// the new file name the same way from newVersion.
	String oldJar = "plugins/"+Main.instance.getDescription().getName()+"-"+Main.instance.getDescription().getVersion()+".jar";
	File old = new File(oldJar);
	String output = "plugins/"+Main.instance.getDescription().getName()+"-"+newVersion+".jar";
	String download = "http://releases.plugins.example/de/plugins/CTSNC/"+newVersion+"/CTSNC-"+newVersion+".jar";
	ConsoleCommandSender ccs = Bukkit.getServer().getConsoleSender();
	try {
	
		
	ccs.sendMessage("");
	ccs.sendMessage("§c[§eCTSNC§c] §aUpdate Download activated!");
	ccs.sendMessage("");
	ccs.sendMessage("§c[§eCTSNC§c] §aDownloading...");
	int count = downloadFile(download, output);
	ccs.sendMessage("§c[§eCTSNC§c] §aDownloading...");
	// Integer division rounds down, so 50000 bytes are shown as 48KB.
	ccs.sendMessage("§c[§eCTSNC§c] §aPlugin Downloaded! ("+ (count/1024) + "KB)");
	ccs.sendMessage("");
	ccs.sendMessage("§c[§eCTSNC§c] §cDeleting old version...");
		 
	// Restart happens only when delete returns true; otherwise success stays false and failure is
	// reported even though the new jar was downloaded.
	if(old.delete()){
	ccs.sendMessage("§c[§eCTSNC§c] §cOld version deleted!");
	ccs.sendMessage("");
	ccs.sendMessage("§c[§eCTSNC§c] §aRestarting plugin...");
		restart(new File(output));
	ccs.sendMessage("§c[§eCTSNC§c] §aPlugin restarted!");
	success = true;
		}
		
				
	} catch (Exception e) { 
	e.printStackTrace();
	success = false;
		}
		
		if(success){
	ccs.sendMessage("");
	ccs.sendMessage("§c[§eCTSNC§c] §aUpdate successfully!");
		} else{ 
	ccs.sendMessage("");
	ccs.sendMessage("§c[§eCTSNC§c] §cUpdate failed!");
		}		
	}
	/**
	 * Disables the current instance before loading the new jar, then calls onLoad itself before
	 * enablePlugin, matching Bukkit's normal load-then-enable order.
	 */
	private static void restart(File jar) throws UnknownDependencyException,  InvalidPluginException, InvalidDescriptionException {
		Bukkit.getServer().getPluginManager().disablePlugin(Main.instance);
		Plugin load = Bukkit.getServer().getPluginManager().loadPlugin(jar);
		load.onLoad();
		Bukkit.getServer().getPluginManager().enablePlugin(load);
	}
}
