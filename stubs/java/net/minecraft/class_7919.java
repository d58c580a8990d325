// Stand-in for Minecraft's Tooltip.
package net.minecraft;

import java.util.List;

public final class class_7919 {
    private final class_2561 text;

    private class_7919(class_2561 text) {
        this.text = text;
    }

    public static class_7919 method_47407(class_2561 text) { return new class_7919(text); }

    /**
     * Always one unwrapped line here, unlike the game's Tooltip, which wraps the text to a fixed
     * width.
     */
    public List<class_5481> method_47405(class_310 minecraft) { return List.of(text.method_30937()); }
}
