package org.bukkit;

/** Stand-in for Bukkit's 1.8 sounds: those the plug-in and its default config.yml name. */
public enum Sound {
	NOTE_STICKS, VILLAGER_NO, NOTE_PLING
}
