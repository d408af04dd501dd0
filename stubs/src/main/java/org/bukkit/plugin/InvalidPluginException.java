package org.bukkit.plugin;

/** Stand-in for the Bukkit API's InvalidPluginException. */
public class InvalidPluginException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidPluginException(String message, Throwable cause) {
		super(message, cause);
	}
}
