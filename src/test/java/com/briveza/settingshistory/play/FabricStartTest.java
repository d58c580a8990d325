/*
 * Binds the open key to H with a set command and checks that the history screen lists it as Open
 * Settings History changing from Not Bound to H, so the key exists and starts unbound.
 */
package com.briveza.settingshistory.play;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FabricStartTest {
    @Test
    void openKeyJoinsTheKeyListUnboundAndReachesTheClient(@TempDir Path game) throws Exception {
        List<String> screens = Play.run(Play.FABRIC, game, List.of(),
                "tick 2", "set key_key.settings_history.open key.keyboard.h", "config", "tick 2");
        assertTrue(screens.get(4).contains("\"Open Settings History\""), screens.get(4));
        assertTrue(screens.get(4).contains("\"Not Bound → H\""), screens.get(4));
    }
}
