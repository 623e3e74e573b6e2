// Stand-in of the Bukkit API.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    RED('c'), BOLD('l');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }

    public static String translateAlternateColorCodes(char altChar, String text) {
        // Unlike Bukkit, which lowercases the code letter, this keeps its case as written.
        return text.replaceAll(Pattern.quote(String.valueOf(altChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
