// Stand-in for Bukkit: a plug-in as the stand-in Server loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {

	private String name;
	private File dataFolder;
	private Logger logger;

	public void init(String name, File dataFolder) {
		this.name = name;
		this.dataFolder = dataFolder;
		// A plain logger named after the plug-in, not Bukkit's PluginLogger.
		logger = Logger.getLogger(name);
	}

	public String getName() {
		return name;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	/**
	 * Gives null when no such plug-in is loaded, while Bukkit throws instead.
	 */
	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		return Bukkit.getServer().getPluginManager().getPlugins().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
	}
}
