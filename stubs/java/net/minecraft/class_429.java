// Stand-in for Minecraft's OptionsScreen: a few option controls and Done, which saves the options.
package net.minecraft;

import java.util.List;

public class class_429 extends class_437 {
    private final class_437 lastScreen;
    private final class_315 options;

    public class_429(class_437 lastScreen, class_315 options) {
        super(class_2561.method_43471("options.title"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    /**
     * Shows only six option controls and Done; Minecraft's options screen also has buttons that
     * lead to its sub-screens.
     */
    @Override
    protected void method_25426() {
        List<class_7172<?>> shown = List.of(options.method_41808(), options.method_42534(), options.method_42503(),
                options.method_42563(), options.method_49600(), options.method_45578(class_3419.MASTER));
        for (int i = 0; i < shown.size(); i++) {
            method_37063(shown.get(i).createButton(options, field_22789 / 2 - 155 + i % 2 * 160, 42 + i / 2 * 24, 150, value -> {}));
        }
        method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 27, 200, 20).method_46431());
    }

    @Override
    public void method_25419() {
        options.method_1640();
        minecraft.method_1507(lastScreen);
    }
}
