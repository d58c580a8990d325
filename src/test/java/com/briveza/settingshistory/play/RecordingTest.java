/*
 * Checks under Fabric that edits become entries in config/settings-history/history.json. Two fov
 * changes made while the left mouse button is held merge into one 70 → 95 entry. The volume and
 * cape changes are recorded when Done leaves the screen, and the later key change is recorded when
 * the game quits.
 */
package com.briveza.settingshistory.play;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecordingTest {
    @Test
    void changesBecomeEntriesAtScreenChangesAndOnQuit(@TempDir Path game) throws Exception {
        Path file = game.resolve("config/settings-history/history.json");
        Play.run(Play.FABRIC, game, List.of(), "tick 2", "click Options...", "press key.mouse.left", "set fov 80", "set fov 95",
                "release key.mouse.left", "set soundCategory_master 0.5", "set modelPart_cape false", "click Done", "tick",
                "set key_key.jump key.keyboard.j");
        String saved = Files.readString(file);
        // Splitting on the fov item id gives one more part than there are matches, so 1 means
        // exactly one fov entry.
        assertEquals(1, saved.split("\"itemId\":\"fov\"").length - 1, saved);
        assertTrue(saved.contains("\"itemId\":\"fov\",\"before\":70,\"after\":95"), saved);
        assertTrue(saved.contains("\"itemId\":\"soundCategory_master\",\"before\":1.0,\"after\":0.5"), saved);
        assertTrue(saved.contains("\"itemId\":\"modelPart_cape\",\"before\":true,\"after\":false"), saved);
        assertTrue(saved.contains("\"itemId\":\"key_key.jump\""), saved);
    }
}
