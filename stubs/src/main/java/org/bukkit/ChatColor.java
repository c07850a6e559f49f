// Stand-in for the Bukkit server API: chat colours as section-sign codes.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    AQUA('b'), GOLD('6'), YELLOW('e'), GRAY('7'), RED('c'), WHITE('f'), GREEN('a');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "§" + code; }

    public static String translateAlternateColorCodes(char alt, String text) {
        return text.replaceAll("(?i)" + Pattern.quote(String.valueOf(alt)) + "(?=[0-9a-fk-orx])", "§");
    }
}
