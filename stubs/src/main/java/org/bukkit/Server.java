// Stand-in server: runs plugins/*.jar and console commands.
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();

	public Server() {
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Unlike Bukkit, which also matches aliases and sends the declared usage when onCommand
	 * returns false, this stub matches only command names and ignores the result.
	 */
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			for (Object name : ((Map<?, ?>) plugin.getDescription().getOrDefault("commands", Map.of())).keySet()) {
				if (plugin.isEnabled() && words[0].equalsIgnoreCase((String) name)) {
					plugin.onCommand(sender, new Command((String) name), words[0], Arrays.copyOfRange(words, 1, words.length));
					return;
				}
			}
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		for (File jar : new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"))) {
			server.pluginManager.enablePlugin(server.pluginManager.loadPlugin(jar));
		}
		CommandSender console = new CommandSender() {
			public void sendMessage(String message) {
				System.out.println(message);
			}

			public boolean hasPermission(String name) {
				return true;
			}
		};
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			server.dispatchCommand(console, in.nextLine());
		}
	}
}
