package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for the Bukkit API's JavaPlugin: a plug-in's main class, which takes its plugin.yml and
 * its data folder (plugins/NAME) from the PluginClassLoader that loaded it.
 */
public abstract class JavaPlugin implements Plugin {

	private final PluginClassLoader loader = (PluginClassLoader) getClass().getClassLoader();
	private FileConfiguration config;

	@Override
	public PluginDescriptionFile getDescription() {
		return loader.description;
	}

	public File getDataFolder() {
		return loader.dataFolder;
	}

	/** config.yml of the data folder, read on the first call. */
	@Override
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
		}
		return config;
	}

	public void saveDefaultConfig() {
		if (!new File(getDataFolder(), "config.yml").exists()) {
			saveResource("config.yml", false);
		}
	}

	/** Copies a file of the jar into the data folder; an existing one is kept unless replace. */
	public void saveResource(String resourcePath, boolean replace) {
		File out = new File(getDataFolder(), resourcePath);
		if (out.exists() && !replace) {
			return;
		}
		URL resource = loader.findResource(resourcePath);
		if (resource == null) {
			throw new IllegalArgumentException(getDescription().getName() + " has no " + resourcePath);
		}
		out.getParentFile().mkdirs();
		try {
			URLConnection connection = resource.openConnection();
			connection.setUseCaches(false);
			try (InputStream in = connection.getInputStream()) {
				Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot save " + resourcePath + " of " + getDescription().getName(), e);
		}
	}

	@Override
	public void onLoad() {
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}
}
