// Stand-in for Minecraft's TranslatableContents: a translation key and its arguments.
package net.minecraft;

import java.util.Arrays;
import java.util.IllegalFormatException;

public final class class_2588 {
    private final String key;
    private final Object[] args;

    class_2588(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String method_11022() { return key; }

    String text(String template) {
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof class_2561 text ? text.getString() : String.valueOf(arg)).toArray();
        try {
            // Takes any Java format; Minecraft's translations allow only %s, %1$s and %%.
            return String.format(template, shown);
        } catch (IllegalFormatException badTemplate) {
            return template;
        }
    }
}
