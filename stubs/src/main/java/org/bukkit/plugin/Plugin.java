package org.bukkit.plugin;

/**
 * Stand-in for the Bukkit API's plug-in type, which registerEvents takes; nothing calls its
 * members here.
 */
public interface Plugin {
}
