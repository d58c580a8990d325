// Stand-in for Minecraft's PopupScreen: a title, message lines and a row of buttons; it closes only by a button.
package net.minecraft;

import com.google.common.collect.ImmutableList;

import java.util.List;

public class class_5405 extends class_437 {
    private final List<class_2561> messages;
    private final ImmutableList<class_5406> buttons;

    public class_5405(class_2561 title, List<class_2561> messages, ImmutableList<class_5406> buttons) {
        super(title);
        this.messages = messages;
        this.buttons = buttons;
    }

    @Override
    protected void method_25426() {
        int x = field_22789 / 2 - buttons.size() * 77;
        for (class_5406 option : buttons) {
            method_37063(class_4185.method_46430(option.message(), option.onPress()).method_46434(x, field_22790 - 40, 150, 20).method_46431());
            x += 154;
        }
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, 20, 0xFFFFFF);
        for (int i = 0; i < messages.size(); i++) graphics.method_27534(field_22793, messages.get(i), field_22789 / 2, 40 + i * 12, 0xFFFFFF);
    }

    /**
     * Does nothing, so Escape leaves this popup open; Minecraft's PopupScreen instead declines
     * Escape and still closes when this method is called.
     */
    @Override
    public void method_25419() {}

    public record class_5406(class_2561 message, class_4185.class_4241 onPress) {}
}
