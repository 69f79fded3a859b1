package org.bukkit.plugin;

import java.io.File;

/**
 * Stand-in for the Bukkit API's plug-in.
 */
public interface Plugin {

    File getDataFolder();
}
