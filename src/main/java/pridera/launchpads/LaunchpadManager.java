/*
 * Adds and removes launchpads in the plugin's shared list, keyed by exact block location. It
 * places a gold block under each new pad and clears that block when the pad is removed, and it
 * saves the whole list to the config after every successful change. getLaunchpadIndex is a linear
 * scan that both methods use to detect an existing pad, with -1 meaning none.
 */
package pridera.launchpads;

import org.bukkit.Location;
import org.bukkit.Material;

public class LaunchpadManager {

    public static boolean createLaunchpad(Main main, Location location) {
        // Snaps to whole block coordinates with zero yaw and pitch, so a player standing at 10.7,
        // 64, -3.2 gives 10, 64, -4 and the equals check in getLaunchpadIndex can match it later.
        Location newPadLocation = location.getBlock().getLocation();

        int launchpadIndex = getLaunchpadIndex(main, newPadLocation);
        if (launchpadIndex == -1) {
            Launchpad launchpad = new Launchpad();
            launchpad.setPadLocation(newPadLocation);
            // New pads take their strengths from the plugin config, which Main fills with defaults
            // on enable.
            launchpad.setForwardStrength(main.getConfig().getDouble("launchpads.default-power.forward"));
            launchpad.setUpwardStrength(main.getConfig().getDouble("launchpads.default-power.upward"));
            launchpad.setIsBreakable(false);
            launchpad.setUsePermission("launchpads.use");
            launchpad.setCommandPermission("none");
            main.getLaunchpads().add(launchpad);

            // The marker block goes one below the pad, which is why "looking" lookups add one to
            // the target block's y.
            newPadLocation.clone().add(0, -1, 0).getBlock().setType(Material.GOLD_BLOCK);

            LaunchpadSaverLoader.saveToConfig(main);
            return true;
        }

        return false;
    }

    public static boolean removeLaunchpad(Main main, Location location) {
        // The location is not snapped here, so callers must pass the pad's exact block location or
        // the lookup returns -1 and nothing is removed.
        int launchpadIndex = getLaunchpadIndex(main, location);
        if (launchpadIndex != -1) {
            main.getLaunchpads().remove(launchpadIndex);

            location.clone().add(0, -1, 0).getBlock().setType(Material.AIR);

            LaunchpadSaverLoader.saveToConfig(main);
            return true;
        } else {
            return false;
        }
    }

    public static int getLaunchpadIndex(Main main, Location location) {
        int launchpadIndex = -1;

        for (Launchpad launchpad : main.getLaunchpads()) {
            Location padLocation = launchpad.getPadLocation();
            // Location.equals compares world, coordinates, yaw and pitch, so only block-snapped
            // locations match stored pads.
            if (padLocation.equals(location)) {
                launchpadIndex = main.getLaunchpads().indexOf(launchpad);
                break;
            }
        }

        return launchpadIndex;
    }

}
