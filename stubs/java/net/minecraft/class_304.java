// Stand-in for Minecraft's KeyMapping, with the key modifier that NeoForge adds.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.neoforged.neoforge.client.settings.KeyModifier;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    private static final Map<class_3675.class_306, List<class_304>> MAP = new HashMap<>();
    private final String name;
    private class_3675.class_306 key;
    private KeyModifier modifier = KeyModifier.NONE;
    private int clicks;

    public class_304(String name, int code, String category) {
        this.name = name;
        this.key = class_3675.keyboard(code);
        ALL.add(this);
        method_1426();
    }

    public String method_1431() { return name; }

    public String method_1428() { return key.method_1441(); }

    public void method_1422(class_3675.class_306 key) { this.key = key; }

    public KeyModifier getKeyModifier() { return modifier; }

    public void setKeyModifierAndCode(KeyModifier modifier, class_3675.class_306 key) {
        this.modifier = modifier;
        this.key = key;
    }

    /** Takes one queued press. */
    public boolean method_1436() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    /** Rebuilds the key lookup after bindings changed. */
    public static void method_1426() {
        MAP.clear();
        ALL.forEach(mapping -> MAP.computeIfAbsent(mapping.key, key -> new ArrayList<>()).add(mapping));
    }

    static void click(class_3675.class_306 key, Set<Integer> held) {
        // Every mapping on the pressed key gets the press; vanilla Minecraft keeps one mapping per
        // key, the last one added.
        MAP.getOrDefault(key, List.of()).stream().filter(mapping -> mapping.modifier.held(held)).forEach(mapping -> mapping.clicks++);
    }
}
