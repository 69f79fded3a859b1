/*
 * Turns a command argument into the location of an existing pad. "nearest" picks the closest pad
 * in the player's world that is under 10 blocks away, keeping the first one found on equal
 * distance. "looking" takes the block the player targets within 5 blocks and checks for a pad one
 * block above it. Every other case returns null, and callers must handle that.
 */
package pridera.launchpads;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class Locations {

    public static Location getNearestLaunchpad(Main main, Location location) {
        Location resultLocation = null;
        for (Launchpad launchpad : main.getLaunchpads()) {
            Location padLocation = launchpad.getPadLocation();
            // The world test comes first because Location.distance throws when the two locations
            // are in different worlds.
            if (padLocation.getWorld().equals(location.getWorld()) && padLocation.distance(location) < 10) {
                if (resultLocation == null) {
                    resultLocation = padLocation;
                } else if (padLocation.distance(location) < resultLocation.distance(location)){
                    resultLocation = padLocation;
                }
            }
        }
        return resultLocation;
    }

    public static Location getCommandLocation(Main main, Player player, String[] args, int index) {
        if (args.length > index) {
            String argument = args[index];
            if (argument.equalsIgnoreCase("nearest")) {
                return getNearestLaunchpad(main, player.getLocation());
            } else if (argument.equalsIgnoreCase("looking")) {
                Block targetBlock = player.getTargetBlockExact(5);
                if (targetBlock == null) { return null; }
                // The player aims at the gold block under the pad, so one is added to y to reach
                // the stored pad location.
                Location targetLocation = targetBlock.getLocation().add(0, 1, 0);
                int launchpadIndex = LaunchpadManager.getLaunchpadIndex(main, targetLocation);

                if (launchpadIndex == -1) { return null; }

                return targetLocation;
            }
        }
        // Reached when the argument is missing or is neither "nearest" nor "looking".
        return null;
    }

}
