package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Bukkit API's configuration section: nested maps addressed by dotted paths; a
 * value that is missing is taken from the defaults, when there are any.
 */
public class ConfigurationSection {

    protected final Map<String, Object> values;
    protected ConfigurationSection defaults;

    public ConfigurationSection(Map<String, Object> values) {
        this.values = values;
    }

    public Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        if (value == null && defaults != null) {
            return defaults.get(path);
        }
        return value;
    }

    /**
     * Creates the sections on the way, replacing any plain value there; null removes the value.
     */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = values;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.get(keys[i]) instanceof Map)) {
                section.put(keys[i], new LinkedHashMap<String, Object>());
            }
            section = (Map<String, Object>) section.get(keys[i]);
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    /**
     * The result has no defaults, and a section found only in the defaults wraps the defaults' own
     * map, whereas Bukkit creates a new section in this configuration.
     */
    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
    }

    /**
     * Keys of the defaults are never included, unlike Bukkit, which adds them when copyDefaults is
     * on.
     */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (String key : values.keySet()) {
            keys.add(key);
            ConfigurationSection child = deep ? getConfigurationSection(key) : null;
            if (child != null) {
                child.getKeys(true).forEach(childKey -> keys.add(key + "." + childKey));
            }
        }
        return keys;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /**
     * The values, with the defaults that they miss filled in at every depth.
     */
    protected Map<String, Object> valuesWithDefaults() {
        return defaults == null ? values : merge(defaults.values, values);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> merge(Map<String, Object> defaultValues, Map<String, Object> setValues) {
        Map<String, Object> result = new LinkedHashMap<>(defaultValues);
        setValues.forEach((key, value) -> result.put(key, value instanceof Map && defaultValues.get(key) instanceof Map
                ? merge((Map<String, Object>) defaultValues.get(key), (Map<String, Object>) value) : value));
        return result;
    }
}
