package org.bukkit.plugin;

/** Stand-in for the Bukkit API's InvalidDescriptionException. */
public class InvalidDescriptionException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidDescriptionException(String message, Throwable cause) {
		super(message, cause);
	}
}
