// Stand-in for Minecraft's KeyboardHandler: a key press goes to the screen, or, in a world, to the key mappings.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_309 {
    private final class_310 minecraft;
    final Set<Integer> held = new HashSet<>();

    class_309(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    public void keyPress(int key, int action) {
        if (action == 0) {
            held.remove(key);
            return;
        }
        held.add(key);
        if (minecraft.field_1755 != null) minecraft.field_1755.keyPressed(key);
        else if (key == 256) minecraft.method_1507(new class_433(true));
        else class_304.click(class_3675.keyboard(key), held);
    }
}
