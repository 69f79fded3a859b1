package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Stand-in for the Bukkit API's file configuration: a root section that is written to a file;
 * with copyDefaults on, the defaults missing from it are written too.
 */
public abstract class FileConfiguration extends ConfigurationSection {

    private boolean copyDefaults;

    protected FileConfiguration() {
        super(new LinkedHashMap<>());
    }

    public Options options() {
        return new Options();
    }

    public void setDefaults(ConfigurationSection defaultValues) {
        defaults = defaultValues;
    }

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), saveToString());
    }

    public abstract String saveToString();

    protected Map<String, Object> valuesToSave() {
        return copyDefaults ? valuesWithDefaults() : values;
    }

    public class Options {

        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }
}
