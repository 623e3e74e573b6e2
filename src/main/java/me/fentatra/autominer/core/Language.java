package me.fentatra.autominer.core;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * A simple class for getting language files such as lang.yml from a
 * specified language.
 *
 */
public class Language {
    private FileConfiguration languageFile;
    private String language;
    private String defaultEnglish;
    
    /**
     * Creates a new language object.
     * 
     * @param languageFile The .yml file that will be used for all translations 
     *                     between Strings and their languages.
     * @param language The code of the language that this configurator 
     *                 will use.
     * @param defaultEnglish The code of the default language which will be 
     *                       used to load items not in the language file.
     */
    public Language(FileConfiguration languageFile, String language, String defaultEnglish) {
        this.languageFile = languageFile;
        // Both codes are kept as full "languages.<code>" section paths, so lookups only have to
        // append the message key.
        this.language = "languages." + language;
        this.defaultEnglish = "languages." + defaultEnglish;
        // If the requested language has no section in the file, every lookup uses the default
        // section instead, and a warning is logged once.
        if (!languageFile.contains(this.language)) {
            this.language = this.defaultEnglish;
            Bukkit.getLogger().warning("Unable to load lanugage \"" + language + "\" " +
                "from lang.yml. Falling back to english");
        }
    }
    
    public String getDefaultEnglish() {
        return defaultEnglish;
    }
    /**
     * Gets a message from the yml file, converts the String from the language,
     * or defaultEnglish keys if the current language is not available.
     *
     * @param key the key in the .yml file to access
     * @return the message contained in the field, null if invalid key
     */
    public String getMessage(String key) {
        // Fallback is per key: a key missing from the chosen language is read from the default
        // section, and the result is null if neither section has it.
        if (languageFile.contains(this.language + "." + key)) {
            return languageFile.getString(this.language + "." + key);
        }
        return languageFile.getString(defaultEnglish + "." + key);
    }
    
}
