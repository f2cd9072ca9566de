package fede.chats.fc;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The plugin's config.yml in its data folder, written from the default in the jar on the first
 * start and read again by reload.
 */
public class config extends YamlConfiguration
{
	static config cfg;

	public config() {
		cfg = this;
		Main.instance.saveDefaultConfig();
		reload();
	}

	public static config getConfig() {
		return cfg;
	}

	public void reload() {
		load(new File(Main.instance.getDataFolder(), "config.yml"));
	}
}
