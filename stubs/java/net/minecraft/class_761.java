// Stand-in for Minecraft's LevelRenderer; the stand-in has nothing to draw.
package net.minecraft;

/**
 * Rebuilding does nothing in this stub.
 */
public class class_761 {
    /** Rebuilds everything the renderer holds. */
    public void method_3279() {}
}
