// Stand-in for Minecraft's SharedConstants: the game version.
package net.minecraft;

public final class class_155 {
    public static class_6489 method_16673() { return () -> "1.21.1"; }

    public interface class_6489 {
        String method_48019();
    }
}
