// Stand-in for Fabric API's KeyBindingHelper: keys registered here join the game's key list when the options are made.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    static final List<class_304> KEYS = new ArrayList<>();

    private KeyBindingHelper() {}

    public static class_304 registerKeyBinding(class_304 key) {
        // A repeated mapping or id is kept here, where Fabric API throws.
        KEYS.add(key);
        return key;
    }

    /** Fabric API's part of making the options: the registered keys join the key list. */
    public static class_304[] withModdedKeys(class_304[] keys) {
        List<class_304> all = new ArrayList<>(List.of(keys));
        all.addAll(KEYS);
        return all.toArray(class_304[]::new);
    }
}
