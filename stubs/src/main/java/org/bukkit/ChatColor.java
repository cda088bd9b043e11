/*
 * Stand-in for org.bukkit.ChatColor (Minecraft's chat colour codes): each colour prints as the
 * section sign and its code.
 */
package org.bukkit;

public enum ChatColor {
    WHITE('f'), GRAY('7'), GREEN('a'), RED('c'), DARK_RED('4');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    /**
     * Turns each altColorChar followed by a colour or format code into a real colour code.
     */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }
}
