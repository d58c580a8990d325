/*
 * Checks that a restore which would set graphicsMode to 2, while --gpuWarning puts the renderer on
 * the warning list, first shows the Graphics Device Unsupported screen. Take Me Back returns to
 * the history with nothing restored, and Continue restores the setting, so options.txt then holds
 * graphicsMode:2.
 */
package com.briveza.settingshistory.play;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FabulousTest {
    @Test
    void restoringFabulousAsksFirst(@TempDir Path game) throws Exception {
        List<String> screens = Play.run(Play.FABRIC, game, List.of("--gpuWarning", "GeForce 2;NVIDIA;"),
                "tick 2", "click Options...", "set graphicsMode 2", "set graphicsMode 1", "click Done", "tick", "config",
                "tick", "click Restore", "click Take Me Back", "click Restore", "click Continue", "tick");
        assertTrue(screens.get(9).startsWith("== Graphics Device Unsupported ==") && screens.get(9).contains("\"Renderer: GeForce 2\"")
                && !screens.get(9).contains("Version"), screens.get(9));
        assertTrue(screens.get(10).startsWith("== Settings History ==") && !screens.get(10).contains("Setting restored"), screens.get(10));
        // Index 13 follows the last tick, which finishes the restore that Continue started.
        assertTrue(screens.get(13).contains("\"Setting restored\""), screens.get(13));
        assertTrue(Files.readString(game.resolve("options.txt")).contains("graphicsMode:2"));
    }
}
