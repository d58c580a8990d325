// Stand-in for Minecraft's Font: every character is 6 pixels wide.
package net.minecraft;

public class class_327 {
    public String method_27523(String text, int width) {
        // Keeps as many characters as fit at a fixed 6 pixels each, unlike Minecraft, which
        // measures each glyph's width.
        return text.substring(0, Math.clamp(width / 6, 0, text.length()));
    }
}
