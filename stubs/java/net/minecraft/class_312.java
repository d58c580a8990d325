// Stand-in for Minecraft's MouseHandler: the pointer's position, and button presses for the screen or the key mappings.
package net.minecraft;

public class class_312 {
    private final class_310 minecraft;
    public double x;
    public double y;

    class_312(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    public void onPress(int button, int action) {
        if (action == 0) return;
        // The button is dropped here, while the game passes it to the screen.
        if (minecraft.field_1755 != null) minecraft.field_1755.mouseClicked(x, y);
        else class_304.click(class_3675.method_15981(button == 0 ? "key.mouse.left" : button == 1 ? "key.mouse.right" : "key.mouse.middle"), minecraft.keyboard.held);
    }
}
