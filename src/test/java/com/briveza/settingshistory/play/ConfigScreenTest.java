/*
 * Opens the history from the Options screen, sets fov to 90, and checks that the first Done
 * returns to Options showing FOV 90 and the second to the screen headed Minecraft.
 */
package com.briveza.settingshistory.play;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigScreenTest {
    @Test
    void modMenuOpensHistoryOverTheScreenAndDoneReturnsThere(@TempDir Path game) throws Exception {
        List<String> screens = Play.run(Play.FABRIC, game, List.of(),
                "tick 2", "click Options...", "config", "set fov 90", "click Done", "click Done");
        assertTrue(screens.get(3).startsWith("== Settings History =="), screens.get(3));
        assertTrue(screens.get(5).startsWith("== Options ==") && screens.get(5).contains("[FOV: 90]"), screens.get(5));
        assertTrue(screens.get(6).startsWith("== Minecraft =="), screens.get(6));
    }
}
