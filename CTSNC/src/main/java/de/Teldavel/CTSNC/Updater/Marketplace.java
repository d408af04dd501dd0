/*
 * Asks a remote API for the latest release version and, if it is higher than the running version,
 * sets the update flag on the main plugin instance and, when the AutoUpdateDownload config option
 * is true, starts Downloader.downloadUpdate. The versions are compared as integers built by
 * getVersionNumber, and the API reply is first cleaned by formatString. SNAPSHOT builds skip the
 * check entirely.
 */
package de.Teldavel.CTSNC.Updater;

import de.Teldavel.CTSNC.Main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.bukkit.Bukkit;

public class Marketplace {
			
	public static void update() {
		if(Main.instance.getDescription().getVersion().contains("SNAPSHOT")) {
			Bukkit.getConsoleSender().sendMessage(Main.instance.prefix + "§cSNAPSHOT build - No update service available!");
			return;
		}
		
		int rsid = 8;
		int localversion = getVersionNumber(Main.instance.getDescription().getVersion());
		
		try {
			HttpURLConnection con = (HttpURLConnection) new URL("http://api.plugins.example/api.php").openConnection();
			// setDoOutput must be set before getOutputStream so the form-encoded body can be sent
			// as a POST.
			con.setDoOutput(true); con.setRequestMethod("POST");
			try (OutputStream out = con.getOutputStream()) {
				out.write(("action=getResource&value="+rsid+"&hash=YOUR_API_HASH").getBytes("UTF-8"));
			}
			
			String content;
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
				// Only the first line of the reply is read, and it is expected to hold the
				// version.
				content = reader.readLine();
			}
			content = formatString(content);
			
			int onlineVersion = getVersionNumber(content);
					
			if(onlineVersion > localversion) {
				Main.instance.UpdateAviable = true;
				Bukkit.getConsoleSender().sendMessage("§c[§eCTSNC§c] §a-=> Update is available! <=-");
				if (Main.instance.getConfig().getBoolean("AutoUpdateDownload")) {
					// The cleaned reply is passed on as the version string and so appears in the
					// download path and the new jar's name.
					Downloader.downloadUpdate(content);
				}
			}else{
				Main.instance.UpdateAviable = false;
				Bukkit.getConsoleSender().sendMessage("§c[§eCTSNC§c] §c-=> No Update is available! <=-");
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) { 
			e.printStackTrace();
		}
	}
	
	
	// strips JSON array brackets and quotes from the API response
	private static String formatString(String string) {
		// Example: ["1.4"] becomes 1.4.
		String formatted = string;
			
		formatted = formatted.replace("[", "");
		formatted = formatted.replace("]", "");
		formatted = formatted.replace("\"", "");
		return formatted;
	}
	
	
	private static int getVersionNumber(String version) {
		// Dots are removed before parsing, e.g. "1.2.3" becomes 123.
		return Integer.parseInt(version.replace(".", ""));
	}
}
