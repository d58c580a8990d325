// Stand-in for Minecraft's PackRepository: the resource packs a finished resource reload selected.
package net.minecraft;

import java.util.Collection;
import java.util.List;

public class class_3283 {
    private Collection<String> selected = List.of("vanilla");

    void select(boolean highContrast) { selected = highContrast ? List.of("vanilla", "high_contrast") : List.of("vanilla"); }

    public Collection<String> method_29210() { return selected; }
}
