package me.MathiasMC.PvPLevels;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/** Stand-in for the PvPLevels plug-in's API: each player's level, 0 until set. */
public class PvPLevelsAPI {
	public static final Map<String, Integer> levels = new HashMap<>();

	public int CurrentLevel(Player player) {
		return levels.getOrDefault(player.getName(), 0);
	}
}
