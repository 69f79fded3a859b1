package org.bukkit;

/**
 * Stand-in for the Bukkit API's block types: the ones the plug-in and the stand-in server use.
 */
public enum Material {
    /**
     * Three types only, unlike Bukkit's full list.
     */
    AIR, STONE, GOLD_BLOCK
}
