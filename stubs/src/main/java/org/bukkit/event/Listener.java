package org.bukkit.event;

/** Stand-in for Bukkit's marker of a class whose @EventHandler methods take events. */
public interface Listener {
}
