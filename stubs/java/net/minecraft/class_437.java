// Stand-in for Minecraft's Screen: widgets, focus, clicks and keys; render prints what it draws.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class class_437 {
    public final class_2561 field_22785;
    protected class_310 minecraft;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> renderables = new ArrayList<>();
    private class_339 focused;
    private List<class_5481> tooltip;

    public class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void init(class_310 minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.field_22793 = minecraft.font;
        this.field_22789 = width;
        this.field_22790 = height;
        method_37067();
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T widget) {
        children.add(widget);
        renderables.add(widget);
        return widget;
    }

    protected void removeWidget(class_364 widget) {
        children.remove(widget);
        renderables.remove(widget);
    }

    protected void method_37067() {
        children.clear();
        renderables.clear();
    }

    public List<class_364> method_25396() { return children; }

    public void method_25393() {}

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }

    public void method_25419() { minecraft.method_1507(null); }

    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {}

    public void method_47942(List<class_5481> lines, class_8001 positioner, boolean override) {
        if (tooltip == null || override) tooltip = lines;
    }

    public void render(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_25420(graphics, mouseX, mouseY, partialTick);
        for (class_4068 renderable : List.copyOf(renderables)) renderable.render(graphics, mouseX, mouseY, partialTick);
        if (tooltip != null) graphics.lines.add("tooltip: " + tooltip.stream().map(class_5481::text).collect(Collectors.joining(" / ")));
        tooltip = null;
    }

    /**
     * Focuses and clicks only the first widget under the pointer, whatever the button; Minecraft
     * offers the click to each child's own handler until one takes it.
     */
    void mouseClicked(double mouseX, double mouseY) {
        class_339 clicked = children.stream().filter(child -> child instanceof class_339 widget && widget.contains(mouseX, mouseY))
                .map(class_339.class::cast).findFirst().orElse(null);
        if (focused != null) focused.focused = false;
        focused = clicked;
        if (clicked != null) {
            clicked.focused = true;
            if (clicked.field_22763) clicked.onClick();
        }
    }

    /**
     * Escape always closes; Minecraft's Screen first asks shouldCloseOnEsc and also moves focus
     * with Tab and the arrow keys.
     */
    void keyPressed(int key) {
        if (key == 256) method_25419();
        else if (focused != null) focused.keyPressed(key);
    }

    public void charTyped(String text) {
        if (focused instanceof class_342 box) box.type(text);
    }
}
