package org.bukkit.entity;

import java.io.PrintStream;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

/**
 * Stand-in for the Bukkit API's player: a sender with a location; velocities and teleports are
 * printed to the server's output, chat components as their JSON.
 */
public class Player extends CommandSender {

    /** Height of a standing player's eyes above their feet. */
    private static final double EYE_HEIGHT = 1.62;

    private Location location;

    public Player(String name, boolean op, PrintStream out, Location location) {
        super(name, op, out);
        this.location = location;
    }

    public Location getLocation() {
        return location.clone();
    }

    public void setLocation(Location newLocation) {
        location = newLocation.clone();
    }

    public boolean teleport(Location destination) {
        setLocation(destination);
        out.println("[" + getName() + " teleported] " + destination);
        return true;
    }

    public void setVelocity(Vector velocity) {
        out.println("[" + getName() + " velocity] " + velocity);
    }

    /** The stand-in server gives no player the right to fly. */
    public boolean getAllowFlight() {
        return false;
    }

    public void setFlying(boolean flying) {
        out.println("[" + getName() + " flying] " + flying);
    }

    public boolean performCommand(String commandLine) {
        return Bukkit.getServer().dispatchCommand(this, commandLine);
    }

    /**
     * Walks the line of sight from the eyes in small steps and returns the first block that is
     * not air within the given distance, or null.
     */
    public Block getTargetBlockExact(int maxDistance) {
        Location point = location.clone().add(0, EYE_HEIGHT, 0);
        Vector step = location.getDirection().multiply(0.05);
        // Samples points every 0.05 blocks, unlike Bukkit's exact ray trace, so a corner crossed
        // between samples can be missed.
        for (double walked = 0; walked <= maxDistance; walked += 0.05) {
            Block block = point.getBlock();
            if (block.getType() != Material.AIR) {
                return block;
            }
            point.add(step.getX(), step.getY(), step.getZ());
        }
        return null;
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {

        public void sendMessage(BaseComponent... components) {
            out.println("[" + getName() + "] " + ComponentSerializer.toString(components));
        }
    }
}
