package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit API's Java plug-in: the server that loads it gives it its data folder
 * and the commands of its plugin.yml; its config.yml lives in the data folder, with the jar's
 * own config.yml as defaults.
 */
public abstract class JavaPlugin implements Plugin {

    private static final Map<Class<?>, JavaPlugin> PLUGINS = new HashMap<>();

    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Server server;
    private File dataFolder;
    private FileConfiguration config;

    public static <T extends JavaPlugin> T getPlugin(Class<T> pluginClass) {
        // A class that was never registered gives null in this stub, whereas Bukkit throws.
        return pluginClass.cast(PLUGINS.get(pluginClass));
    }

    /**
     * Called by the loading server before onEnable.
     */
    public final void init(Server loadingServer, File folder, Set<String> commandNames) {
        server = loadingServer;
        dataFolder = folder;
        for (String name : commandNames) {
            commands.put(name, new PluginCommand(name));
        }
        PLUGINS.put(getClass(), this);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml");
        if (defaults != null) {
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            // Bukkit logs a failed save and carries on, but this stub throws.
            throw new UncheckedIOException(e);
        }
    }
}
