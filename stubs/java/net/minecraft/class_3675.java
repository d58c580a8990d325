// Stand-in for Minecraft's InputConstants: keyboard keys (GLFW codes) and mouse buttons by name.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3675 {
    private static final Map<String, class_306> BY_NAME = new HashMap<>();
    public static final class_306 field_16237 = add("key.keyboard.unknown", -1, false);

    static {
        // Only letters, digits, a few named keys and three mouse buttons are known here, so a name
        // such as "key.keyboard.f1", which Minecraft knows, throws in this stub.
        for (char c = 'a'; c <= 'z'; c++) add("key.keyboard." + c, Character.toUpperCase(c), false);
        for (char c = '0'; c <= '9'; c++) add("key.keyboard." + c, c, false);
        for (String named : "space 32 escape 256 enter 257 tab 258 backspace 259 left.shift 340 left.control 341 left.alt 342 right.shift 344 right.control 345 right.alt 346".split(" (?=[a-z])")) {
            add("key.keyboard." + named.split(" ")[0], Integer.parseInt(named.split(" ")[1]), false);
        }
        add("key.mouse.left", 0, true);
        add("key.mouse.right", 1, true);
        add("key.mouse.middle", 2, true);
    }

    private static class_306 add(String name, int code, boolean mouse) {
        class_306 key = new class_306(name, code, mouse);
        BY_NAME.put(name, key);
        return key;
    }

    public static class_306 method_15981(String name) {
        class_306 key = BY_NAME.get(name);
        if (key == null) throw new IllegalArgumentException("Unknown key name: " + name);
        return key;
    }

    static class_306 keyboard(int code) {
        return BY_NAME.values().stream().filter(key -> !key.mouse() && key.method_1444() == code).findFirst().orElse(field_16237);
    }

    public record class_306(String method_1441, int method_1444, boolean mouse) {
        public class_2561 method_27445() {
            return method_1441.matches("key\\.keyboard\\.[a-z0-9]") ? class_2561.method_43470(method_1441.substring(13).toUpperCase()) : class_2561.method_43471(method_1441);
        }
    }
}
