package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for the Bukkit API's server, with the members called here; the stand-in host
 * implements it.
 */
public interface Server {

    PluginManager getPluginManager();

    World getWorld(String name);

    boolean dispatchCommand(CommandSender sender, String commandLine);
}
