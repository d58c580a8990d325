/*
 * Starts the game with a truncated history.json beside a valid backup holding one fov change from
 * 70 to 80, then checks that the history screen reports the recovery and lists the change, and
 * that the main file was rewritten from the backup.
 */
package com.briveza.settingshistory.play;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DamagedHistoryTest {
    @Test
    void corruptFileIsRecoveredFromItsBackup(@TempDir Path game) throws Exception {
        Path folder = Files.createDirectories(game.resolve("config/settings-history"));
        Files.writeString(folder.resolve("history.json"), "{\"schema\":1,\"entr");
        // The backup sets every key the tracker requires, since a missing one would make it
        // corrupt as well.
        Files.writeString(folder.resolve("history.json.bak"), "{\"schema\":1,\"entries\":[{\"id\":1,\"itemId\":\"fov\",\"before\":70,"
                + "\"after\":80,\"kind\":\"CHANGE\",\"timeMillis\":0,\"revision\":0,\"batch\":\"0\",\"restored\":false,\"gameVersion\":\"1.21.1\"}]}");
        List<String> screens = Play.run(Play.FABRIC, game, List.of(), "tick 2", "config");
        assertTrue(screens.get(2).contains("\"History file was damaged; recovered from backup\"") && screens.get(2).contains("\"70 → 80\""), screens.get(2));
        assertTrue(Files.readString(folder.resolve("history.json")).contains("\"after\":80"));
    }
}
