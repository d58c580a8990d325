// Stand-in for Minecraft's NarrationElementOutput.
package net.minecraft;

public interface class_6382 {
    void method_37034(class_6381 type, class_2561 text);
}
