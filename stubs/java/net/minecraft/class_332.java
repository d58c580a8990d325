// Stand-in for Minecraft's GuiGraphics: instead of drawing, it keeps each text with its position, as lines to print.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> lines = new ArrayList<>();

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        // Centres by 3 pixels per character, not by the font's measured width as Minecraft does.
        lines.add("\"" + text.getString() + "\" @" + (centerX - text.getString().length() * 3) + "," + y);
    }

    public int method_25303(class_327 font, String text, int x, int y, int color) {
        lines.add("\"" + text + "\" @" + x + "," + y);
        return x + text.length() * 6;
    }

    public int method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        return method_25303(font, text.getString(), x, y, color);
    }

    /** Fills a rectangle; the stand-in has no pixels. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {}
}
