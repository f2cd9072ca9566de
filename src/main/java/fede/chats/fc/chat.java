/*
 * Rewrites each chat message into a rank-specific line taken from the config. For every message,
 * chatFormat finds the sender's rank under Ranks, or uses the OP section for operators. It fills
 * in the player name and the message, plus the faction name when Factions is loaded and the level
 * when PvPLevels is loaded. It then turns & into § colour codes and stores the result as the
 * event's format. The listener registers itself with the plugin manager when it is constructed,
 * and it also sends a greeting on join to one fixed player name.
 */
package fede.chats.fc;

import com.massivecraft.factions.entity.MPlayer;

import me.MathiasMC.PvPLevels.PvPLevelsAPI;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;

public class chat implements Listener {
	public static Plugin instance;
	/**
	 * Owning plugin; it is used only to reach the plugin manager during registration.
	 */
	Main plugin;

	public chat(Main plugin) {
		this.plugin = plugin;
		this.plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	/**
	 * Two passes run in sequence: the first fills %f-name% (Factions), the second %pvp-level%
	 * (PvPLevels) and %f-name% again. Each setFormat replaces the previous one, so the format left
	 * on the event comes from the last matching rank key of the second pass. Without Factions,
	 * %f-name% stays as written. Sounds play in the second pass alone, once per matching key, or
	 * once for an op.
	 */
	@EventHandler
	public void chatFormat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		config cg = config.getConfig();
		String fname = "%f-name%";
		boolean lastPass = false;
		if (Bukkit.getServer().getPluginManager().getPlugin("Factions") != null)
		{
			MPlayer mPlayer = MPlayer.get(p);
			// The faction name replaces %f-name% in this pass and again in the second pass.
			fname = mPlayer.getFaction().getName();
			// getKeys(false) yields only the direct children of Ranks, one per rank; the Ranks
			// section must exist, because the result of getConfigurationSection is used without a
			// null check.
			for (String key : cg.getConfigurationSection("Ranks.").getKeys(false)) 
			{
				// Ops skip the permission check and get OP.format once, at the first rank key.
				if (!p.isOp()) 
				{
					// A non-op who holds none of the rank permissions keeps whatever format the
					// event already had.
					if (p.hasPermission(cg.getString("Ranks." + key + ".permission"))) 
					{
						// With can-use-colors, & becomes § after %msg% is inserted, so a message
						// "&chi" shows in colour; without it, & is converted in the template
						// before the message goes in, so "&chi" stays as typed.
						if (cg.getBoolean(("Ranks." + key + ".can-use-colors"))) 
						{
							// The last replace doubles every %, because the format goes through
							// String.format-style formatting: a message "50%" becomes "50%%" and
							// prints as "50%". No %1$s or %2$s slot remains, so the name and
							// message are fixed into the format text.
							e.setFormat(cg.getString("Ranks." + key + ".format").replace("%f-name%", fname).replace("%player%", p.getName())
									.replace("%msg%", e.getMessage()).replace("&", "§").replace("%", "%%"));
						}
						else 
						{
							e.setFormat(cg.getString("Ranks." + key + ".format").replace("%f-name%", fname).replace("&", "§").replace("%player%", p.getName()).replace("%msg%", e.getMessage())
									.replace("%", "%%"));
						}
						if (lastPass && cg.getBoolean("Ranks." + key + ".sound-on-write")) {
							// Sound.valueOf needs an exact enum constant name and throws
							// IllegalArgumentException for any other string.
							Sound s = Sound.valueOf(cg.getString("Ranks." + key + ".sound"));
						    for(Player all : Bukkit.getOnlinePlayers())
						    {
						    	all.playSound(all.getLocation(), s, 1, 1);
						    }
						}
					}
				}
				else 
				{
					e.setFormat(cg.getString("OP.format").replace("%f-name%", fname).replace("&", "§").replace("%player%", p.getName()).replace("%msg%", e.getMessage()).replace("&", "§")
							.replace("%", "%%"));
					if (lastPass && cg.getBoolean("OP.sound-on-write")) {
						Sound s = Sound.valueOf(cg.getString("OP.sound"));
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.playSound(all.getLocation(), s, 1, 1);
						}
					}
					// If Ranks has no keys, the loop never runs and an op's format is left
					// unchanged.
					break;
				}
			}
		}
		else 
		{
			// This is the same loop without the faction replacement; for any matching key, the
			// second pass overwrites the format it sets.
			for (String key : cg.getConfigurationSection("Ranks.").getKeys(false)) 
			{
				if (!p.isOp()) 
				{
					if (p.hasPermission(cg.getString("Ranks." + key + ".permission"))) 
					{
						if (cg.getBoolean(("Ranks." + key + ".can-use-colors"))) 
						{
							e.setFormat(cg.getString("Ranks." + key + ".format").replace("%player%", p.getName()).replace("%msg%", e.getMessage()).replace("&", "§").replace("%", "%%"));
						}
						else 
						{
							e.setFormat(cg.getString("Ranks." + key + ".format").replace("&", "§").replace("%player%", p.getName()).replace("%msg%", e.getMessage()).replace("%", "%%"));
						}
						if (lastPass && cg.getBoolean("Ranks." + key + ".sound-on-write")) {
							Sound s = Sound.valueOf(cg.getString("Ranks." + key + ".sound"));
						    for(Player all : Bukkit.getOnlinePlayers())
						    {
						    	all.playSound(all.getLocation(), s, 1, 1);
						    }
						}
					}
				}
				else 
				{
					e.setFormat(cg.getString("OP.format").replace("%player%", p.getName()).replace("%msg%", e.getMessage()).replace("&", "§").replace("%", "%%"));
					if (lastPass && cg.getBoolean("OP.sound-on-write")) {
						Sound s = Sound.valueOf(cg.getString("OP.sound"));
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.playSound(all.getLocation(), s, 1, 1);
						}
					}
					break;
				}
			}
		}
		// From here on sounds are checked, so each matching key with sound-on-write plays its
		// sound once per message.
		lastPass = true;
		if (Bukkit.getServer().getPluginManager().getPlugin("PvPLevels") != null)
		{
			// A new API object is made for each message; the int level is inserted as decimal
			// text.
			PvPLevelsAPI papi = new PvPLevelsAPI();
			int level = papi.CurrentLevel(p);
			for (String key : cg.getConfigurationSection("Ranks.").getKeys(false)) 
			{
				if (!p.isOp()) 
				{
					if (p.hasPermission(cg.getString("Ranks." + key + ".permission"))) 
					{
						if (cg.getBoolean(("Ranks." + key + ".can-use-colors"))) 
						{
							e.setFormat(cg.getString("Ranks." + key + ".format").replace("%pvp-level%", level + "").replace("%f-name%", fname).replace("%player%", p.getName()).replace("%msg%", e.getMessage()).replace("&", "§").replace("%", "%%"));
						}
						else 
						{
							e.setFormat(cg.getString("Ranks." + key + ".format").replace("%pvp-level%", level + "").replace("%f-name%", fname).replace("&", "§").replace("%player%", p.getName()).replace("%msg%", e.getMessage()).replace("%", "%%"));
						}
						if (cg.getBoolean("Ranks." + key + ".sound-on-write")) {
							Sound s = Sound.valueOf(cg.getString("Ranks." + key + ".sound"));
						    for(Player all : Bukkit.getOnlinePlayers())
						    {
						    	all.playSound(all.getLocation(), s, 1, 1);
						    }
						}
					}
				}
				else 
				{
					e.setFormat(cg.getString("OP.format").replace("%pvp-level%", level + "").replace("%f-name%", fname).replace("%player%", p.getName()).replace("%msg%", e.getMessage()).replace("&", "§")
							.replace("%", "%%"));
					if (cg.getBoolean("OP.sound-on-write")) {
						Sound s = Sound.valueOf(cg.getString("OP.sound"));
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.playSound(all.getLocation(), s, 1, 1);
						}
					}
					break;
				}
			}
		}
		else
		{
			// Without PvPLevels, %pvp-level% stays in the template, and the final % doubling turns
			// it into %%pvp-level%%, which prints as the literal text %pvp-level%.
			for (String key : cg.getConfigurationSection("Ranks.").getKeys(false)) 
			{
				if (!p.isOp()) 
				{
					if (p.hasPermission(cg.getString("Ranks." + key + ".permission"))) 
					{
						if (cg.getBoolean(("Ranks." + key + ".can-use-colors"))) 
						{
							e.setFormat(cg.getString("Ranks." + key + ".format").replace("%f-name%", fname).replace("%player%", p.getName()).replace("%msg%", e.getMessage()).replace("&", "§").replace("%", "%%"));
						}
						else 
						{
							e.setFormat(cg.getString("Ranks." + key + ".format").replace("%f-name%", fname).replace("&", "§").replace("%player%", p.getName()).replace("%msg%", e.getMessage()).replace("%", "%%"));
						}
						if (cg.getBoolean("Ranks." + key + ".sound-on-write")) {
							Sound s = Sound.valueOf(cg.getString("Ranks." + key + ".sound"));
						    for(Player all : Bukkit.getOnlinePlayers())
						    {
						    	all.playSound(all.getLocation(), s, 1, 1);
						    }
						}
					}
				}
				else 
				{
					e.setFormat(cg.getString("OP.format").replace("%f-name%", fname).replace("%player%", p.getName()).replace("%msg%", e.getMessage()).replace("&", "§").replace("%", "%%"));
					if (cg.getBoolean("OP.sound-on-write")) {
						Sound s = Sound.valueOf(cg.getString("OP.sound"));
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.playSound(all.getLocation(), s, 1, 1);
						}
					}
					break;
				}
			}
		}
	}
	
	// Greets the plugin's author when joining a server that runs it
	@EventHandler
	public void join(PlayerJoinEvent e)
	{
		// The match is exact and case-sensitive, and the greeting goes only to the player who just
		// joined.
		if (e.getPlayer().getName().equals("PluginDev"))
		{
			e.getPlayer().sendMessage("");
			e.getPlayer().sendMessage("§7>> §bEste servidor usa tu plugin de ChatFormats, ¡Felicidades!");
		}
	}
}
