/*
 * Checks under Fabric that restoring the high-contrast and master-volume changes shows Restoring…
 * until the next tick. At that tick the resource reload and the sound-thread work finish, and
 * Setting restored appears with that entry's button greyed out as Already restored. Both values
 * end up back at their defaults in options.txt.
 */
package com.briveza.settingshistory.play;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RestoreTest {
    @Test
    void restoreWaitsForTheSoundThreadAndTheResourceReload(@TempDir Path game) throws Exception {
        List<String> screens = Play.run(Play.FABRIC, game, List.of(), "tick 2", "click Options...", "set highContrast true",
                "set soundCategory_master 0.5", "click Done", "tick", "config", "tick 2", "click Restore", "tick",
                "move 380 150", "key key.mouse.left", "tick");
        assertTrue(screens.get(9).contains("\"Restoring…\""), screens.get(9));
        assertTrue(screens.get(10).contains("\"Setting restored\"")
                && screens.get(10).contains("[Restore (Already restored)] @357,103 58x20 inactive tooltip \"Already restored\""), screens.get(10));
        // The click at 380,150 hits another entry's Restore button, lower on the screen than the
        // first one at y 103.
        assertTrue(screens.get(12).contains("\"Restoring…\""), screens.get(12));
        assertTrue(screens.get(13).contains("\"Setting restored\""), screens.get(13));
        String options = Files.readString(game.resolve("options.txt"));
        assertTrue(options.contains("soundCategory_master:1.0") && options.contains("highContrast:false"), options);
    }
}
