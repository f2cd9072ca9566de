package org.bukkit.command;

/** Stand-in for a Bukkit command, known by its name. */
public class Command {
	final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
