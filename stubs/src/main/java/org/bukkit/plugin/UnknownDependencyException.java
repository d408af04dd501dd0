package org.bukkit.plugin;

/** Stand-in for the Bukkit API's UnknownDependencyException: a plug-in it depends on is not loaded. */
public class UnknownDependencyException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public UnknownDependencyException(String message) {
		super(message);
	}
}
