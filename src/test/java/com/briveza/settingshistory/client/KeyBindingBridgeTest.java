/*
 * Checks that valid accepts only a JSON object holding exactly a known key string and the modifier
 * NONE; CONTROL, an unknown key, a missing modifier, an extra field, a non-string key and a bare
 * string are all rejected.
 */
package com.briveza.settingshistory.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

class KeyBindingBridgeTest {
    /**
     * An anonymous subclass with no overrides, so valid runs as the base type defines it.
     */
    private final KeyBindingBridge bridge = new KeyBindingBridge() {};

    private boolean valid(String json) {
        return bridge.valid(JsonParser.parseString(json));
    }

    @Test
    void acceptsExactlyAKnownKeyAndAModifierTheBridgeAllows() {
        assertTrue(valid("{\"key\":\"key.keyboard.h\",\"modifier\":\"NONE\"}"));
        assertFalse(valid("{\"key\":\"key.keyboard.h\",\"modifier\":\"CONTROL\"}"));
        assertFalse(valid("{\"key\":\"key.keyboard.nope\",\"modifier\":\"NONE\"}"));
        assertFalse(valid("{\"key\":\"key.keyboard.h\"}"));
        assertFalse(valid("{\"key\":\"key.keyboard.h\",\"modifier\":\"NONE\",\"extra\":1}"));
        assertFalse(valid("{\"key\":[],\"modifier\":\"NONE\"}"));
        assertFalse(valid("\"key.keyboard.h\""));
    }
}
