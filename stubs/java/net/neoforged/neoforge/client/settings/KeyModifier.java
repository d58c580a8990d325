// Stand-in for NeoForge's KeyModifier, with the GLFW keys that hold each one.
package net.neoforged.neoforge.client.settings;

import java.util.Set;
import java.util.stream.IntStream;

public enum KeyModifier {
    CONTROL(341, 345), SHIFT(340, 344), ALT(342, 346), NONE;

    private final int[] keys;

    KeyModifier(int... keys) {
        this.keys = keys;
    }

    /** Whether the modifier is held among the held keys; NONE always is. */
    public boolean held(Set<Integer> heldKeys) {
        return keys.length == 0 || IntStream.of(keys).anyMatch(heldKeys::contains);
    }
}
