/*
 * Keeps one YAML file of the data folder in memory. The constructor reads the file and lays the
 * jar resource of the same name beneath it as defaults. getConfig hands out that one live object,
 * and saveConfig writes it back to the same path.
 */
package me.fentatra.autominer.core;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A .yml file of the data folder, with the bundled one as its defaults.
 */
public class CustomConfig {
    private File file;
    private FileConfiguration config;
    
    public CustomConfig(String fileName, File dataFolder) {
        file = new File(dataFolder, fileName);
        config = YamlConfiguration.loadConfiguration(file);
        // The leading slash resolves the name from the jar root, not from this class's package; a
        // missing resource leaves the configuration without defaults.
        InputStream defaults = CustomConfig.class.getResourceAsStream("/" + fileName);
        if (defaults != null) {
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults)));
        }
    }
    
    public FileConfiguration getConfig() {
        return config;
    }
    
    public void saveConfig() {
        try {
            config.save(file);
        } catch (IOException e) {
            // A failed write is only logged, so callers carry on as if it had been saved.
            Bukkit.getLogger().warning("Could not save " + file + ": " + e.getMessage());
        }
    }
}
