package org.bukkit;

/** Stand-in for a place in a Bukkit world; this server has no world, so it holds nothing. */
public class Location {
}
