// Stand-in for Minecraft's Button, with its builder.
package net.minecraft;

import java.util.function.Supplier;

public class class_4185 extends class_339 {
    public static final class_7841 field_40754 = Supplier::get;
    private final class_4241 onPress;
    private final class_7841 narration;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
        this.narration = narration;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) { return new class_7840(message, onPress); }

    @Override
    void onClick() { onPress.onPress(this); }

    /**
     * Narrates the bare message with no usage hints; Minecraft's Button hands its narration
     * function the default widget narration rather than the raw message, and adds usage hints.
     */
    public void method_47399(class_6382 output) {
        output.method_37034(class_6381.field_33788, narration.createNarrationMessage(this::method_25369));
    }

    public interface class_4241 { void onPress(class_4185 button); }

    public interface class_7841 { class_2561 createNarrationMessage(Supplier<class_2561> message); }

    public static final class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(x, y, width, height, message, onPress, field_40754); }
    }
}
