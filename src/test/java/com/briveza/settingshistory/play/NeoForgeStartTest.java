/*
 * Checks under NeoForge that binding the history key to Control+H is recorded as Not Bound →
 * CONTROL + H in the config screen. It also checks that in a world, H alone leaves no screen open,
 * while H with left Control held opens Settings History at the next tick.
 */
package com.briveza.settingshistory.play;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NeoForgeStartTest {
    @Test
    void keyWithModifierAndConfigScreen(@TempDir Path game) throws Exception {
        List<String> screens = Play.run(Play.NEOFORGE, game, List.of(),
                "tick 2", "set key_key.settings_history.open key.keyboard.h:CONTROL", "config", "tick 2",
                "click Done", "click Singleplayer", "key key.keyboard.h", "tick",
                "press key.keyboard.left.control", "key key.keyboard.h", "release key.keyboard.left.control", "tick");
        assertTrue(screens.get(4).contains("\"Not Bound → CONTROL + H\""), screens.get(4));
        assertEquals("== in the world, no screen ==\n", screens.get(8));
        assertTrue(screens.get(12).startsWith("== Settings History =="), screens.get(12));
    }
}
