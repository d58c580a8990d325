/*
 * Drives the Fabric game through Play.run: opens the history before any change, sets fov from 71
 * up to 75, and checks that the newest change, 74 → 75, heads the list, that scrolling by -1 shows
 * 73 → 74 as row 2, and that searching "graph" finds no change.
 */
package com.briveza.settingshistory.play;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BrowsingTest {
    @Test
    void newestFirstScrollingAndSearch(@TempDir Path game) throws Exception {
        List<String> screens = Play.run(Play.FABRIC, game, List.of(), "tick 2", "config", "set fov 71", "set fov 72",
                "set fov 73", "set fov 74", "set fov 75", "tick", "click Done", "tick", "config", "scroll -1",
                "click Search settings", "type graph");
        assertTrue(screens.get(2).contains("\"No setting has changed yet\""), screens.get(2));
        assertTrue(screens.get(11).contains("\"74 → 75\" @12,82") && screens.get(11).contains("\"Row 1 of 2\""), screens.get(11));
        assertTrue(screens.get(12).contains("\"73 → 74\" @12,82") && screens.get(12).contains("\"Row 2 of 2\""), screens.get(12));
        assertTrue(screens.get(14).contains("\"No setting has changed yet\""), screens.get(14));
    }
}
