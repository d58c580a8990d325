// Stand-in for Minecraft's ClientTooltipPositioner; the stand-in places no tooltips.
package net.minecraft;

public interface class_8001 {
    class_8001 field_41687 = new class_8001() {};
}
