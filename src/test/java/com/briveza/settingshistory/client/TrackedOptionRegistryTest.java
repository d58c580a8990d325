/*
 * Builds a registry over a class_310 whose options hold three class_304 bindings, then checks
 * which values an option accepts, how a value is formatted and the fabulous test on graphicsMode.
 */
package com.briveza.settingshistory.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonPrimitive;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_304;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrackedOptionRegistryTest {
    @Test
    void decodesOnlyValuesTheOptionKeepsAndFormatsTheValueAlone(@TempDir Path game) {
        // All three bindings share the name key.twice, and the last assertion expects no tracked
        // entry for key_key.twice.
        class_310 minecraft = new class_310(game.toFile(), options -> options.field_1839 = new class_304[] {
                new class_304("key.twice", 72, "test"), new class_304("key.twice", 73, "test"), new class_304("key.twice", 74, "test")}, List.of());
        TrackedOptionRegistry registry = new TrackedOptionRegistry(minecraft, new KeyBindingBridge() {});
        TrackedOptionRegistry.Tracked fov = registry.get("fov");
        // 90 is accepted while 90.5, 200 and the string "90" are not, so the type and integral
        // value both matter.
        assertTrue(fov.valid(new JsonPrimitive(90)));
        assertFalse(fov.valid(new JsonPrimitive(90.5)));
        assertFalse(fov.valid(new JsonPrimitive(200)));
        assertFalse(fov.valid(new JsonPrimitive("90")));
        // format gives the value alone, without a label, and a value the option cannot decode
        // gives (unavailable).
        assertEquals("90", fov.format(new JsonPrimitive(90)).getString());
        assertEquals("(unavailable)", fov.format(new JsonPrimitive("x")).getString());
        assertTrue(registry.get("graphicsMode").fabulous(new JsonPrimitive(2)));
        assertFalse(registry.get("graphicsMode").fabulous(new JsonPrimitive(1)));
        // A boolean option formats false as OFF.
        assertEquals("OFF", registry.get("modelPart_cape").format(new JsonPrimitive(false)).getString());
        assertNull(registry.get("key_key.twice"));
    }
}
