package pridera.launchpads;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds the pad storage file launchpads.yml in the plugin's data folder, apart from config.yml,
 * and reads the messages of config.yml.
 */
public class ConfigManager {

    private static File file;
    private static FileConfiguration launchpadsConfig;

    /**
     * Creates the data folder and an empty storage file when they are missing, then loads it.
     */
    public static void setup() {
        Main main = Main.getPlugin(Main.class);
        file = new File(main.getDataFolder(), "launchpads.yml");

        // createNewFile leaves the storage file empty, and setup itself writes nothing into it.
        if (!file.exists()) {
            try {
                main.getDataFolder().mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        launchpadsConfig = YamlConfiguration.loadConfiguration(file);
    }

    public static FileConfiguration get() {
        return launchpadsConfig;
    }

    public static void save() {
        try {
            launchpadsConfig.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads messages.<key> from the plugin's config.yml, so a reload changes what is said.
     */
    public static String getConfigMessage(Main main, String key) {
        // Gives null when the key is set neither in config.yml nor in its defaults.
        return main.getConfig().getString("messages." + key);
    }
}
