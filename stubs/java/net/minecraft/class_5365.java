// Stand-in for Minecraft's GraphicsStatus: Fast, Fancy, Fabulous.
package net.minecraft;

public enum class_5365 {
    field_25427("options.graphics.fast"),
    field_25428("options.graphics.fancy"),
    field_25429("options.graphics.fabulous");

    final String key;

    class_5365(String key) {
        this.key = key;
    }
}
