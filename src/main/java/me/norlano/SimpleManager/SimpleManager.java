/*
 * Bukkit plugin that writes its default config on enable and handles one command for viewing help,
 * reloading its own config, and enabling, disabling or restarting other loaded plugins by name.
 * onCommand reads the configured message prefix on each call, checks permissions, then branches on
 * argument count and the first argument. Each subcommand is gated by its own permission node, and
 * a sender holding several may match several branches in one call.
 */
package me.norlano.SimpleManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class SimpleManager extends JavaPlugin {
	 
 
    // Fired when plugin is first enabled
    @Override
    public void onEnable() {
    	// With copyDefaults set, defaults from the bundled config are merged into the in-memory
    	// config; saveDefaultConfig then writes the bundled file only if none exists on disk.
    	getConfig().options().copyDefaults(true);
    	this.saveDefaultConfig();
    }
    
    @Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
    	// The prefix is read before any reload below, so "/sm reload" still replies with the
    	// prefix loaded before that reload.
    	String prefix = this.getConfig().getString("messageprefix");
    	// Section signs are turned into ampersands, so the prefix is sent as literal text rather
    	// than as colour codes.
    	if (prefix.contains("§")) {
		prefix = prefix.replaceAll("§", "&");
    	}
    	
    	if (cmd.getName().equalsIgnoreCase("simplemanager") || cmd.getName().equalsIgnoreCase("sm")) {
    		// Any one of these six nodes lets the sender past this gate; each subcommand below
    		// checks its own node again.
    		if (!sender.hasPermission("simplemanager.*") && !sender.hasPermission("simplemanager.reload") && !sender.hasPermission("simplemanager.enable") && !sender.hasPermission("simplemanager.disable") && !sender.hasPermission("simplemanager.commands") && !sender.hasPermission("simplemanager.reloadplugin")) {
    			sender.sendMessage(prefix + ChatColor.DARK_RED + "You do not have permission to use that command!");
    			return true;
    		}
    		if (args.length == 0) {
    			sender.sendMessage(ChatColor.RED + "SimpleManager");
    			sender.sendMessage(ChatColor.DARK_RED + "Commands: " + ChatColor.RED + "/sm commands");
    			sender.sendMessage(ChatColor.DARK_RED + "Author: " + ChatColor.RED + "ExampleDev");
    		}
    		// The help list and the reload check are independent, so for "/sm commands" both are
    		// tested, and only the matching first argument produces output.
    		if (args.length == 1) {
    			if (sender.hasPermission("simplemanager.commands")) {
    			if (args[0].equalsIgnoreCase("commands")) {
    				sender.sendMessage(ChatColor.DARK_RED + "SimpleManager: " + ChatColor.RED + "/sm");
    				sender.sendMessage(ChatColor.DARK_RED + "Commands List: " + ChatColor.RED + "/sm commands");
    				sender.sendMessage(ChatColor.DARK_RED + "Reload Plugin: " + ChatColor.RED + "/sm reload");
    				sender.sendMessage(ChatColor.DARK_RED + "Enable Plugin: " + ChatColor.RED + "/sm enable <plugin>");
    				sender.sendMessage(ChatColor.DARK_RED + "Disable Plugin: " + ChatColor.RED + "/sm disable <plugin>");
    				sender.sendMessage(ChatColor.DARK_RED + "Reload Plugin: " + ChatColor.RED + "/sm reloadplugin <plugin>");
    			} }if (sender.hasPermission("simplemanager.reload")) {
    			if (args[0].equalsIgnoreCase("reload")) {
    				// The current prefix is registered as its default, the bundled file is written
    				// if missing, and the config is then re-read from disk.
    				getConfig().addDefault("messageprefix", getConfig().getString("messageprefix"));
    				saveDefaultConfig();
    				reloadConfig();
    				sender.sendMessage(prefix + ChatColor.DARK_RED + " Reloaded!");
    			}
    		 }	
    		}
    	}
    	 // This block is evaluated outside the command-name check, for any command this class
    	 // receives with two or more arguments; for example, "/sm enable Foo" gives args
    	 // ["enable", "Foo"] and looks up a plugin named Foo.
    	 if (args.length >= 2) {
    		 if (sender.hasPermission("simplemanager.enable")) {
	    		 if (args[0].equalsIgnoreCase("enable")) {
	    			 if (args[1] == null) {
	    				 sender.sendMessage(prefix + ChatColor.DARK_RED + " Please specify a plugin to enable!");
	    			 }
	    			 Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin(args[1]);
	    			 if (plugin == null) {
	    				 sender.sendMessage(prefix + ChatColor.DARK_RED + " Plugin could not be found!");
	    			 } else if (plugin == this ) {
	    				 sender.sendMessage(prefix + ChatColor.DARK_RED + " You cannot enable SimpleManager!");
	    			 }else {
	    				 Bukkit.getServer().getPluginManager().enablePlugin(plugin);
	    				 sender.sendMessage(prefix + ChatColor.DARK_RED + " Plugin Successfully Enabled!");
	    			 }
	    		 } 
    		 }
	    		if (sender.hasPermission("simplemanager.disable")) {
		    		 if (args[0].equalsIgnoreCase("disable")) {
		    			 if (args[1] == null) {
		    				 sender.sendMessage(prefix + ChatColor.DARK_RED + " Please specify a plugin to disable!");
		    			 }
		    			 Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin(args[1]);
		    			 if (plugin == null) {
		    				 sender.sendMessage(prefix + ChatColor.DARK_RED + " Plugin could not be found!");
		    			 } else if (plugin == this ) {
		    				 sender.sendMessage(prefix + ChatColor.DARK_RED + " You cannot disable SimpleManager!");
		    			 }else {
		    				 Bukkit.getServer().getPluginManager().disablePlugin(plugin);
		    				 sender.sendMessage(prefix + ChatColor.DARK_RED + " Plugin Successfully Disabled!");
		    			 }
		    		 } 
	    		} 
	    		    		 
	    		if (sender.hasPermission("simplemanager.reloadplugin")) {
	    			if (args[0].equalsIgnoreCase("reloadplugin") || args[0].equalsIgnoreCase("rp")) {
	    				Plugin plugin = getServer().getPluginManager().getPlugin(args[1]);
	    			    if (args[1].isEmpty()) {
	    			    	sender.sendMessage(ChatColor.DARK_RED +"Please specify a plugin to reload!");
	    			    }
	    			    else if (plugin == null) {
	    			    	sender.sendMessage(ChatColor.DARK_RED +"Specified plugin could not be found.");
	    			    }else {
	    			    	// Reloading disables and then re-enables the same loaded plugin
	    			    	// instance; its classes are not loaded again.
	    			    	getServer().getPluginManager().disablePlugin(plugin);
	    			    	getServer().getPluginManager().enablePlugin(plugin);
	    			    	sender.sendMessage(ChatColor.DARK_RED +"Plugin reloaded: " + ChatColor.RED + plugin.getName());
	    				}
	    			}
	    		}	
    	 }
    	// Returning true in every path means Bukkit never prints the command's usage text.
    	return true;
	}
}
