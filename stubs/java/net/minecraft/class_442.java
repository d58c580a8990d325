// Stand-in for Minecraft's TitleScreen: join a world, or open the options.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43471("menu.title"));
    }

    @Override
    protected void method_25426() {
        int x = field_22789 / 2 - 100;
        int y = field_22790 / 4 + 48;
        // This joins a world directly, while Minecraft's button opens the world list first.
        method_37063(class_4185.method_46430(class_2561.method_43471("menu.singleplayer"), button -> minecraft.joinWorld())
                .method_46434(x, y, 200, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("menu.options"),
                button -> minecraft.method_1507(new class_429(this, minecraft.field_1690))).method_46434(x, y + 24, 98, 20).method_46431());
    }

    /** The title screen stays open. */
    @Override
    public void method_25419() {}
}
