// Stand-in for Minecraft's PlayerModelPart: the skin's parts a player can show or hide.
package net.minecraft;

import java.util.Locale;

public enum class_1664 {
    CAPE, JACKET, LEFT_SLEEVE, RIGHT_SLEEVE, LEFT_PANTS_LEG, RIGHT_PANTS_LEG, HAT;

    public String method_7429() { return name().toLowerCase(Locale.ROOT); }

    public class_2561 method_7428() { return class_2561.method_43471("options.modelPart." + method_7429()); }
}
