package org.bukkit.command;

/** Stand-in for whoever runs a Bukkit command: a player or the console. */
public interface CommandSender {
	void sendMessage(String message);
}
