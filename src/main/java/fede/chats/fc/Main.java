/*
 * Starts the chat-format plugin and handles its /cf command. onEnable registers listeners, stores
 * the plugin in a static field and builds the config object that onCommand later fetches through
 * config.getConfig(). /cf alone prints a help block, /cf variables lists the placeholders that
 * format strings may use, and /cf reload reloads the config. Players need chatformat.admin for the
 * last two and hear a sound whether or not they have it.
 */
package fede.chats.fc;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener
{
	public static Plugin instance;
	
	@Override
	public void onEnable() {
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		instance = this;
		// The chat listener registers itself in its constructor, so the returned object does not
		// need to be kept.
		new chat(this);
		new config();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("cf")) {
			config cg = config.getConfig();
			if (sender instanceof Player) {
				Player p = (Player) sender;
				// An unrecognised first argument matches no branch and reaches the final return
				// true without any reply.
				if (args.length == 0) 
				{
					p.sendMessage("");
					p.sendMessage("§7§m--------------------------");
					p.sendMessage("§a-/cf variables §c(Variable List)");
					p.sendMessage("§a-/cf reload §c(Reload config)");
					p.sendMessage("§7§m--------------------------");
				}
				else if (args[0].equalsIgnoreCase("variables")) {
					if (p.hasPermission("chatformat.admin"))
					{
			            p.sendMessage("");
			            p.sendMessage("  §aChatFormat - Variables");
			            p.sendMessage("§7>> §b%player% §7(Player Name)");
			            p.sendMessage("§7>> §b%msg% §7(Message)");
			            p.sendMessage("");
			            p.sendMessage("§aFactions:");
			            p.sendMessage("§7>> §b%f-name% §7(Factions Name)");
			            
			            p.playSound(p.getLocation(), Sound.NOTE_STICKS, 1, 1);
					}
					else
					{
			            p.sendMessage("§cChatFormat > §7You don't have permission to use this command.");
						p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1, 1);
					}
					return true;
				}
				else if (args[0].equalsIgnoreCase("reload"))
				{
					if (p.hasPermission("chatformat.admin"))
					{
						cg.reload();
						p.sendMessage("§aChatFormat > §7Config reloaded");
						p.playSound(p.getLocation(), Sound.NOTE_STICKS, 1, 1);
					}
					else
					{
						p.sendMessage("§cChatFormat > §7You don't have permission to use this command.");
						p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1, 1);
					}
					return true;
				}
			}
			else {
				// Non-player senders, such as the console, run the same subcommands with no
				// permission check and no sounds.
				if (args.length == 0) 
				{
					sender.sendMessage("");
					sender.sendMessage("§7§m--------------------------");
					sender.sendMessage("§a-/cf variables §c(Variable List)");
					sender.sendMessage("§a-/cf reload §c(Reload config)");
					sender.sendMessage("§7§m--------------------------");
				}
				else if (args[0].equalsIgnoreCase("variables")) {
					sender.sendMessage("");
					sender.sendMessage("  §aChatFormat - Variables");
					sender.sendMessage("§7>> §b%player% §7(Player Name)");
					sender.sendMessage("§7>> §b%msg% §7(Message)");
					sender.sendMessage("");
					sender.sendMessage("§aFactions:");
					sender.sendMessage("§7>> §b%f-name% §7(Factions Name)");
					return true;
				}
				else if (args[0].equalsIgnoreCase("reload"))
				{
					cg.reload();
					sender.sendMessage("§aChatFormat > §7Config reloaded");
					return true;
				}
			}
			// Every /cf input returns true, so Bukkit never prints the command's usage text; any
			// other command name returns false.
			return true;
		}
		return false;
	}
}
