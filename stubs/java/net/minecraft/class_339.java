// Stand-in for Minecraft's AbstractWidget: a box with a message, drawn as one printed line.
package net.minecraft;

public class class_339 implements class_364, class_4068, class_6379 {
    private int x;
    private int y;
    private final int width;
    private final int height;
    private final class_2561 message;
    private class_7919 tooltip;
    private boolean hovered;
    boolean focused;
    public boolean field_22763 = true;
    public boolean field_22764 = true;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public int method_25368() { return width; }
    public int method_25364() { return height; }
    public void method_46421(int x) { this.x = x; }
    public void method_46419(int y) { this.y = y; }
    public class_2561 method_25369() { return message; }
    public boolean method_49606() { return hovered; }
    public boolean method_25370() { return focused; }
    public class_7919 method_51254() { return tooltip; }
    public void method_47400(class_7919 tooltip) { this.tooltip = tooltip; }

    /** What the widget shows, and what a click finds it by. */
    public String text() { return method_25369().getString(); }

    boolean contains(double mouseX, double mouseY) {
        return field_22764 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    void onClick() {}

    boolean keyPressed(int key) { return false; }

    /**
     * Records one line with text, position, size and state, and passes the tooltip to the current
     * screen only while hovered or focused; Minecraft's AbstractWidget draws the widget instead.
     */
    @Override
    public void render(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        if (!field_22764) return;
        hovered = contains(mouseX, mouseY);
        graphics.lines.add("[" + text() + "] @" + x + "," + y + " " + width + "x" + height + (field_22763 ? "" : " inactive")
                + (focused ? " focused" : "") + (tooltip == null ? "" : " tooltip \"" + tooltip.method_47405(null).getFirst().text() + "\""));
        if ((hovered || focused) && tooltip != null) {
            class_310.method_1551().field_1755.method_47942(tooltip.method_47405(class_310.method_1551()), class_8001.field_41687, false);
        }
    }
}
