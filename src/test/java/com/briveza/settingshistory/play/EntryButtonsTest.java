/*
 * Walks from the starting screen into Singleplayer, presses escape and opens Options, checking for
 * no H button at first, H at (237, 92) on the screen escape opens, H at (403, 4) on Options, and
 * that clicking H opens Settings History.
 */
package com.briveza.settingshistory.play;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EntryButtonsTest {
    @Test
    void pauseAndOptionsScreensGetAButtonOthersNone(@TempDir Path game) throws Exception {
        List<String> screens = Play.run(Play.FABRIC, game, List.of(),
                "tick 2", "click Singleplayer", "key key.keyboard.escape", "tick", "click Options...", "tick", "click H");
        assertFalse(screens.get(1).contains("[H]"), screens.get(1));
        assertTrue(screens.get(4).contains("[H] @237,92 20x20"), screens.get(4));
        assertTrue(screens.get(6).contains("[H] @403,4 20x20"), screens.get(6));
        assertTrue(screens.get(7).startsWith("== Settings History =="), screens.get(7));
    }
}
