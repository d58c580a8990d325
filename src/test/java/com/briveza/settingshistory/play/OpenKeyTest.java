/*
 * Checks under Fabric that H does nothing on the title screen before it is bound. Once H is bound,
 * pressing it in a world opens Settings History at the next tick, and index 6 shows no screen yet.
 * The history's Done button then leads to a Game Menu rather than back to the world.
 */
package com.briveza.settingshistory.play;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OpenKeyTest {
    @Test
    void boundKeyOpensHistoryOverANewPauseScreen(@TempDir Path game) throws Exception {
        List<String> screens = Play.run(Play.FABRIC, game, List.of(),
                "tick 2", "key key.keyboard.h", "tick", "set key_key.settings_history.open key.keyboard.h",
                "click Singleplayer", "key key.keyboard.h", "tick", "click Done");
        assertTrue(screens.get(3).startsWith("== Minecraft =="), screens.get(3));
        assertEquals("== in the world, no screen ==\n", screens.get(6));
        assertTrue(screens.get(7).startsWith("== Settings History =="), screens.get(7));
        assertTrue(screens.get(8).startsWith("== Game Menu =="), screens.get(8));
    }
}
