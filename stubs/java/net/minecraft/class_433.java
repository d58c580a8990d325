// Stand-in for Minecraft's PauseScreen: back to the game, or the options.
package net.minecraft;

public class class_433 extends class_437 {
    /**
     * Ignores the flag; when it is false, Minecraft's PauseScreen shows no buttons and is titled
     * "menu.paused".
     */
    public class_433(boolean showPauseMenu) {
        super(class_2561.method_43471("menu.game"));
    }

    @Override
    protected void method_25426() {
        int x = field_22789 / 2 - 102;
        int y = field_22790 / 4 + 8;
        method_37063(class_4185.method_46430(class_2561.method_43471("menu.returnToGame"), button -> minecraft.method_1507(null))
                .method_46434(x, y, 204, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("menu.options"),
                button -> minecraft.method_1507(new class_429(this, minecraft.field_1690))).method_46434(x, y + 24, 98, 20).method_46431());
    }
}
