/*
 * Writes the plugin's pad list into the "launchpads" section of the ConfigManager file and
 * rebuilds the list from it. Each pad is stored under a UUID key with world, x, y, z, power,
 * command, breakable flag and permissions. Loading appends one Launchpad per key whose world is
 * loaded and records the other keys in unloadedKeys; saving copies those entries from the old
 * section and then writes every listed pad. loadFromConfig reads ConfigManager, so it has to run
 * after ConfigManager.setup, as Main does.
 */
package pridera.launchpads;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;

public class LaunchpadSaverLoader {

    /**
     * Keys of the saved pads whose world was not loaded at startup, so they are not in the list.
     */
    private static final Set<String> unloadedKeys = new HashSet<>();

    /**
     * Overwrites the whole section first, so removed pads do not linger in the file; the entries of
     * pads whose world was not loaded are written back as they were.
     */
    public static void saveToConfig(Main main) {
        // Captured before the section is replaced, because the entries of unloaded pads are copied
        // back from this old snapshot.
        ConfigurationSection savedSection = ConfigManager.get().getConfigurationSection("launchpads");
        ConfigManager.get().set("launchpads", "");
        for (String uuid : unloadedKeys) {
            ConfigManager.get().set("launchpads."+uuid, savedSection.get(uuid));
        }

        for (Launchpad launchpad : main.getLaunchpads()) {
            Location padLocation = launchpad.getPadLocation();
            // A fresh key is drawn for each pad on every save, so keys are not stable between
            // saves; only the values identify a pad.
            String uuid = UUID.randomUUID().toString();

            ConfigManager.get().set("launchpads."+uuid+".world", Bukkit.getWorld(padLocation.getWorld().getName()).getName());
            ConfigManager.get().set("launchpads."+uuid+".x", padLocation.getX());
            ConfigManager.get().set("launchpads."+uuid+".y", padLocation.getY());
            ConfigManager.get().set("launchpads."+uuid+".z", padLocation.getZ());

            double forwardStrength = launchpad.getForwardStrength();
            double upwardStrength = launchpad.getUpwardStrength();
            ConfigManager.get().set("launchpads."+uuid+".power.forward", forwardStrength);
            ConfigManager.get().set("launchpads."+uuid+".power.upward", upwardStrength);

            // A pad without a command is written as "none", and loading reads that back as the
            // string "none", not as null.
            String useCommand = launchpad.getCommand();
            ConfigManager.get().set("launchpads."+uuid+".on-use-command", useCommand);

            boolean isBreakable = launchpad.getIsBreakable();
            ConfigManager.get().set("launchpads."+uuid+".settings.breakable", isBreakable);

            String usePermission = launchpad.getUsePermission();
            String commandPermission = launchpad.getCommandPermission();
            ConfigManager.get().set("launchpads."+uuid+".permissions.use", usePermission);
            ConfigManager.get().set("launchpads."+uuid+".permissions.command", commandPermission);
        }

        // Nothing reaches disk until this call; the set calls above only change the in-memory
        // config.
        ConfigManager.save();
    }

    public static void loadFromConfig(Main main) {
        // Cleared so a second load does not keep keys from an earlier one.
        unloadedKeys.clear();
        ConfigurationSection section = ConfigManager.get().getConfigurationSection("launchpads");
        if (section == null) { return; }

        // Only the top-level UUID keys are read; the nested world, power and permission values are
        // fetched by path below.
        Set<String> allLaunchpads = section.getKeys(false);
        for (String uuid : allLaunchpads) {
            // If the saved world is not loaded, Bukkit.getWorld returns null and the Location gets
            // a null world, so the pad is left out of the list and kept in the file.
            Location padLocation = new Location(Bukkit.getWorld(ConfigManager.get().getString("launchpads."+uuid+".world")), ConfigManager.get().getDouble("launchpads."+uuid+".x"), ConfigManager.get().getDouble("launchpads."+uuid+".y"), ConfigManager.get().getDouble("launchpads."+uuid+".z"));
            if (padLocation.getWorld() == null) { unloadedKeys.add(uuid); continue; }

            // getDouble gives 0.0 for a missing path, so a pad saved without power launches with
            // zero strength.
            double forwardStrength = ConfigManager.get().getDouble("launchpads."+uuid+".power.forward");
            double upwardStrength = ConfigManager.get().getDouble("launchpads."+uuid+".power.upward");

            // A missing command or permission comes back as null, which the Launchpad getters then
            // report as "none".
            String useCommand = ConfigManager.get().getString("launchpads."+uuid+".on-use-command");

            // A missing breakable flag defaults to false.
            boolean isBreakable = ConfigManager.get().getBoolean("launchpads."+uuid+".settings.breakable");

            String usePermission = ConfigManager.get().getString("launchpads."+uuid+".permissions.use");
            String commandPermission = ConfigManager.get().getString("launchpads."+uuid+".permissions.command");

            Launchpad launchpad = new Launchpad();
            launchpad.setPadLocation(padLocation);
            launchpad.setForwardStrength(forwardStrength);
            launchpad.setUpwardStrength(upwardStrength);
            launchpad.setCommand(useCommand);
            launchpad.setIsBreakable(isBreakable);
            launchpad.setUsePermission(usePermission);
            launchpad.setCommandPermission(commandPermission);

            main.getLaunchpads().add(launchpad);
        }
    }

}
