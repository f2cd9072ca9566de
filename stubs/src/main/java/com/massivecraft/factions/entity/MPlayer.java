package com.massivecraft.factions.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/** Stand-in for the Factions plug-in's player: only the faction each player was put in. */
public class MPlayer {
	static final Map<String, MPlayer> players = new HashMap<>();
	final Faction faction = new Faction();

	public static MPlayer get(Player player) {
		return players.computeIfAbsent(player.getName(), name -> new MPlayer());
	}

	public Faction getFaction() {
		return faction;
	}

	/** Stand-in for a faction; a player put in none is in the wilderness. */
	public static class Faction {
		public String name = "Wilderness";

		public String getName() {
			return name;
		}
	}
}
