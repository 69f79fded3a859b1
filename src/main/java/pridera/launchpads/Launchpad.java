/*
 * Holds the settings of one launchpad: the block it sits on, its forward and upward launch
 * strengths, the use and command permission strings, the command to run and whether it can be
 * broken. It is a plain mutable holder filled through setters by the manager and the loader. The
 * three string getters return "none" in place of null, so a pad built without them still gives a
 * value that can be written to the config.
 */
package pridera.launchpads;

import org.bukkit.Location;

public class Launchpad {

    private Location padLocation;
    private double forwardStrength;
    private double upwardStrength;
    private String usePermission;
    private String commandPermission;
    private String useCommand;
    private boolean isBreakable;

    public Location getPadLocation() {
        return padLocation;
    }

    public double getForwardStrength() {
        return forwardStrength;
    }

    public double getUpwardStrength() {
        return upwardStrength;
    }

    public String getUsePermission() {
        // An unset permission reads as the literal "none", and the saver stores that text, so
        // after a reload the field holds "none" rather than null.
        if (usePermission == null) {
            return "none";
        } else {
            return usePermission;
        }
    }

    public String getCommandPermission() {
        if (commandPermission == null) {
            return "none";
        } else {
            return commandPermission;
        }
    }

    /**
     * Same rule as the permission getters: a pad with no command reports and saves "none".
     */
    public String getCommand() {
        if (useCommand == null) {
            return "none";
        } else {
            return useCommand;
        }

    }

    public boolean getIsBreakable() {
        return isBreakable;
    }

    public void setPadLocation(Location location) {
        padLocation = location;
    }

    public void setForwardStrength(double strength) {
        forwardStrength = strength;
    }

    public void setUpwardStrength(double strength) {
        upwardStrength = strength;
    }

    public void setUsePermission(String permission) {
        usePermission = permission;
    }

    public void setCommandPermission(String permission) {
        commandPermission = permission;
    }

    public void setCommand(String command) {
        useCommand = command;
    }

    public void setIsBreakable(boolean breakable) {
        isBreakable = breakable;
    }



}
