// Stand-in of the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values;
    private FileConfiguration defaults;
    private boolean copyDefaults;

    FileConfiguration(Map<String, Object> values) { this.values = values; }

    public Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public boolean contains(String path) { return get(path) != null; }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

    public FileConfiguration getConfigurationSection(String path) {
        Object value = get(path);
        // The section made here has no defaults, so missing values come back null, unlike a Bukkit
        // section, which consults the root's defaults.
        return value instanceof Map ? new FileConfiguration((Map<String, Object>) value) : null;
    }

    /**
     * The deep flag is ignored; Bukkit also lists nested paths when it is true.
     */
    public Set<String> getKeys(boolean deep) { return values.keySet(); }

    // Top-level keys only, as the plugin sets
    public void set(String key, Object value) { values.put(key, value); }

    public FileConfiguration getDefaults() { return defaults; }

    public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }

    public FileConfiguration options() { return this; }

    public void copyDefaults(boolean value) { copyDefaults = value; }

    public void save(File file) throws IOException {
        if (copyDefaults && defaults != null) {
            merge(values, defaults.values);
        }
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new FileWriter(file)) {
            new Yaml(options).dump(values, writer);
        }
    }

    private static void merge(Map<String, Object> to, Map<String, Object> from) {
        from.forEach((key, value) -> {
            Object mine = to.computeIfAbsent(key, k -> value instanceof Map ? new LinkedHashMap<>() : value);
            if (value instanceof Map && mine instanceof Map) {
                merge((Map<String, Object>) mine, (Map<String, Object>) value);
            }
        });
    }
}
