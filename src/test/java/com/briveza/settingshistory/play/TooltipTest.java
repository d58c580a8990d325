/*
 * Checks that after a graphics change and a fov change, reopening Options shows each control's
 * latest change as a Last change line in its tooltip. The graphics button shows it on hover after
 * its own text, no tooltip shows once the pointer leaves, and the FOV control shows it when
 * focused by a click.
 */
package com.briveza.settingshistory.play;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TooltipTest {
    @Test
    void hoveredOrFocusedControlShowsItsLatestChangeUnderItsOwnTooltip(@TempDir Path game) throws Exception {
        List<String> screens = Play.run(Play.FABRIC, game, List.of(), "tick 2", "click Options...", "set graphicsMode 0",
                "set fov 80", "click Done", "tick", "click Options...", "move 300 50", "move 0 0", "click FOV: 80");
        assertTrue(screens.get(8).contains("tooltip: Fast, Fancy or Fabulous / Last change: Fancy → Fast"), screens.get(8));
        assertFalse(screens.get(9).contains("tooltip:"), screens.get(9));
        assertTrue(screens.get(10).contains("tooltip: Last change: 70 → 80"), screens.get(10));
    }
}
