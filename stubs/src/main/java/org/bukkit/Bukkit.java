package org.bukkit;

/**
 * Stand-in for the Bukkit API's static entry point: it hands on to the one running server.
 */
public final class Bukkit {

    private static Server server;

    public static Server getServer() {
        return server;
    }

    /**
     * Replaces any set server, where Bukkit throws on a second set.
     */
    public static void setServer(Server running) {
        server = running;
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }
}
