package org.bukkit.plugin;

import java.io.File;

/** Stand-in for a Bukkit plug-in: what the server and the plug-in's own config use of it. */
public interface Plugin {
	File getDataFolder();

	void saveDefaultConfig();
}
