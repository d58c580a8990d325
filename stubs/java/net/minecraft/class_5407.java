// Stand-in for Minecraft's GpuWarnlistManager: the renderer, vendor and version lines of a GPU on the warn list
// (given at start), and whether the warning was dismissed.
package net.minecraft;

import java.util.List;

public class class_5407 {
    private final List<String> lines;
    private boolean dismissed;

    class_5407(List<String> lines) {
        this.lines = lines;
    }

    public boolean method_30137() { return !lines.isEmpty() && !dismissed; }

    /** The caller shows the warning screen itself. */
    public void method_30138() {}

    public void method_30139() { dismissed = true; }

    /** The player went back: Fabulous stays unselected, and the warning shows again next time. */
    public void method_30140() {}

    public String method_30060() { return line(0); }

    public String method_30063() { return line(1); }

    public String method_30062() { return line(2); }

    private String line(int index) { return index < lines.size() && !lines.get(index).isEmpty() ? lines.get(index) : null; }
}
