/*
 * Checks that under NeoForge, with fancymenu passed in --mods as a loaded mod, the Game Menu that
 * Escape opens in a world prints no [H] button.
 */
package com.briveza.settingshistory.play;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FancyMenuTest {
    @Test
    void noEntryButtonWhileTheRunningLoaderHasFancyMenu(@TempDir Path game) throws Exception {
        List<String> screens = Play.run(Play.NEOFORGE, game, List.of("--mods", "fancymenu"),
                "tick 2", "click Singleplayer", "key key.keyboard.escape", "tick");
        assertTrue(screens.get(4).startsWith("== Game Menu =="), screens.get(4));
        // The history entry button would print as [H].
        assertFalse(screens.get(4).contains("[H]"), screens.get(4));
    }
}
