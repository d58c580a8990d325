// Stand-in for Minecraft's EditBox: typed text, a hint shown while empty, and a responder told of each change.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String value = "";
    private class_2561 hint;
    private Consumer<String> responder;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public String method_1882() { return value; }

    /**
     * Stores the value whole; Minecraft's EditBox first applies its filter and cuts the value to
     * its maximum length, 32 by default.
     */
    public void method_1852(String value) {
        this.value = value;
        if (responder != null) responder.accept(value);
    }

    public void method_47404(class_2561 hint) { this.hint = hint; }

    public void method_1863(Consumer<String> responder) { this.responder = responder; }

    @Override
    public String text() { return value.isEmpty() && hint != null ? hint.getString() : value; }

    void type(String text) { method_1852(value + text); }

    @Override
    boolean keyPressed(int key) {
        if (key != 259 || value.isEmpty()) return false;
        method_1852(value.substring(0, value.length() - 1));
        return true;
    }
}
