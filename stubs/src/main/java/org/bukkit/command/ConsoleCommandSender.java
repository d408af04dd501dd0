package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Bukkit API's ConsoleCommandSender: prints each message and keeps it. */
public class ConsoleCommandSender {

	public final List<String> received = new ArrayList<String>();

	public void sendMessage(String message) {
		received.add(message);
		System.out.println(message);
	}
}
