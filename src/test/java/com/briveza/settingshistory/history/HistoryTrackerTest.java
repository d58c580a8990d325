/*
 * Exercises HistoryTracker in a temporary folder: backup recovery and refusal to write over
 * unusable files, a save failure that lasts until a save succeeds, merging of held edits, and the
 * restore checks, ending with a reload that must match.
 */
package com.briveza.settingshistory.history;

import static com.briveza.settingshistory.history.HistoryTracker.Code.*;
import static com.briveza.settingshistory.history.HistoryTracker.RestoreCheck.*;
import static org.junit.jupiter.api.Assertions.*;

import com.briveza.settingshistory.history.HistoryTracker.Status;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HistoryTrackerTest {
    @TempDir
    Path dir;

    private Path file() {
        // The cfg folder does not exist beforehand, so the first save must create it.
        return dir.resolve("cfg/history.json");
    }

    private Path bak() {
        return dir.resolve("cfg/history.json.bak");
    }

    private HistoryTracker tracker() {
        return new HistoryTracker(file(), "1.21");
    }

    /** Alternating id, int value pairs, in order. */
    private static Map<String, JsonElement> m(Object... kv) {
        Map<String, JsonElement> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], new JsonPrimitive((Integer) kv[i + 1]));
        }
        return map;
    }

    private static String describe(HistoryEntry e) {
        // Renders an entry as kind, setting, before>after and time, e.g. CHANGE a 1>3 @10.
        return e.kind() + " " + e.itemId() + " " + e.before() + ">" + e.after() + " @" + e.timeMillis();
    }

    @Test
    void recoversFromBackupElseReportsCorruptAndNeverWrites() throws IOException {
        HistoryTracker first = tracker();
        assertEquals(new Status(OK, true), first.initialize(m("a", 1)));
        first.flush(m("a", 2), 5, "b");
        // Truncating the main file makes it CORRUPT while the backup still holds the entry.
        Files.writeString(file(), "{\"schema\":1,\"entries\":[");
        HistoryTracker recovered = tracker();
        assertEquals(new Status(RECOVERED_BACKUP, true), recovered.initialize(m("a", 2)));
        assertEquals(first.entries(), recovered.entries());
        assertEquals(Files.readString(bak()), Files.readString(file()));

        // The entry lacks keys and the backup is a bare array, so both are CORRUPT and there is
        // nothing to recover from.
        Files.writeString(file(), "{\"schema\":1,\"entries\":[{\"id\":1,\"itemId\":\"a\"}]}");
        Files.writeString(bak(), "[]");
        byte[] main = Files.readAllBytes(file());
        HistoryTracker corrupt = tracker();
        assertEquals(new Status(CORRUPT, false), corrupt.initialize(m("a", 2)));
        assertEquals(List.of(), corrupt.entries());
        assertEquals(CORRUPT, corrupt.flush(m("a", 3), 6, "c").code());
        assertEquals(CORRUPT, corrupt.saveNow());
        // Neither flush nor saveNow may touch either file once the history is unavailable.
        assertArrayEquals(main, Files.readAllBytes(file()));
        assertEquals("[]", Files.readString(bak()));
    }

    @Test
    void unknownSchemaAndOversizeMakeHistoryUnavailable() throws IOException {
        tracker().initialize(m());
        String future = "{\"schema\":2,\"entries\":[]}";
        Files.writeString(file(), future);
        HistoryTracker unknown = tracker();
        assertEquals(new Status(UNKNOWN_SCHEMA, false), unknown.initialize(m("a", 1)));
        assertEquals(UNKNOWN_SCHEMA, unknown.observe(m("a", 2), 1, "b", false).code());
        assertEquals(UNKNOWN_SCHEMA, unknown.saveNow());
        assertEquals(future, Files.readString(file()));

        Files.write(file(), new byte[4 * 1024 * 1024 + 1]);
        assertEquals(new Status(OVERSIZE, false), tracker().initialize(m("a", 1)));
    }

    @Test
    void saveFailureIsReportedUntilASaveWorks() throws IOException {
        // A directory at the backup path makes save fail at its first write, so the main file is
        // never written either.
        Files.createDirectories(bak());
        HistoryTracker t = tracker();
        assertEquals(new Status(OK, false), t.initialize(m("a", 1)));
        assertEquals(SAVE_FAILED, t.observe(m("a", 1), 1, "b", false).code());
        // The change a 1>2 is committed in memory although its save fails again.
        assertEquals(SAVE_FAILED, t.flush(m("a", 2), 2, "b").code());
        assertEquals(SAVE_FAILED, t.observe(m("a", 2), 3, "b", false).code());
        // Once the directory is gone saveNow succeeds, clearing the failure and writing the entry
        // committed earlier.
        Files.delete(bak());
        assertEquals(OK, t.saveNow());
        assertEquals(OK, t.observe(m("a", 2), 4, "b", false).code());
        assertTrue(Files.readString(file()).contains("\"itemId\":\"a\""));
    }

    @Test
    void heldChangesMergeAndClosedChangesStaySeparate() {
        HistoryTracker t = tracker();
        t.initialize(m("a", 1, "b", 1));
        // Held: a and b each open a change 1>2 at time 10.
        assertEquals(List.of(), t.observe(m("a", 2, "b", 2), 10, "x", true).committed());
        // a's open change becomes 1>3 and b returns to 1, so its change is dropped.
        t.observe(m("a", 3, "b", 1), 20, "x", true);
        t.observe(m("a", 3, "b", 1), 21, "x", false);
        // a's change closed in the previous call, so 3>4 is a new change at 30; c is new, so 9 is
        // only recorded.
        t.observe(m("a", 4, "b", 1, "c", 9), 30, "x", false);
        List<HistoryEntry> committed = t.flush(m("a", 4, "b", 1, "c", 8), 40, "x").committed();
        assertEquals(List.of("CHANGE a 1>3 @10", "CHANGE a 3>4 @30", "CHANGE c 9>8 @40"),
                committed.stream().map(HistoryTrackerTest::describe).toList());
        assertEquals(committed.reversed(), t.entries());
        assertTrue(t.flush(m("a", 4, "b", 1, "c", 8), 50, "y").committed().isEmpty());
    }

    @Test
    void restoreChecksAndRecordRestore() {
        HistoryTracker t = tracker();
        t.initialize(m("a", 1, "b", 1));
        // e1 is a 1>2; the next flush commits a 2>3 as e2 and b 1>2 as e3.
        long e1 = t.flush(m("a", 2, "b", 1), 1, "1").committed().getFirst().id();
        List<HistoryEntry> second = t.flush(m("a", 3, "b", 2), 2, "2").committed();
        long e2 = second.get(0).id();
        long e3 = second.get(1).id();
        assertEquals(UNKNOWN_ENTRY, t.checkRestore(99, m("a", 3)));
        assertEquals(STALE, t.checkRestore(e1, m("a", 2)));
        assertEquals(VALUE_MISMATCH, t.checkRestore(e2, m("a", 2)));
        assertEquals(READY, t.checkRestore(e2, m("a", 3)));
        // b moves to 5 without a flush, leaving a pending change that blocks restoring e3.
        t.observe(m("a", 3, "b", 5), 3, "3", false);
        assertEquals(PENDING_CHANGE, t.checkRestore(e3, m("b", 5)));

        HistoryTracker.Result result = t.recordRestore(e2, new JsonPrimitive(2), 4, "r");
        assertEquals(OK, result.code());
        assertEquals(List.of("RESTORE a 3>2 @4"), result.committed().stream().map(HistoryTrackerTest::describe).toList());
        HistoryEntry restored = t.entries().stream().filter(e -> e.id() == e2).findFirst().orElseThrow();
        assertTrue(restored.restored());
        assertEquals(1, restored.revision());
        assertEquals(RESTORED, t.checkRestore(e2, m("a", 2)));
        assertEquals(result.committed().getFirst(), t.comparison("a", new JsonPrimitive(2)));
        assertTrue(t.recordRestore(e1, new JsonPrimitive(2), 5, "r2").committed().isEmpty());

        HistoryTracker reloaded = tracker();
        // The reload must match, including the raised revision and the restored flags.
        assertEquals(new Status(OK, true), reloaded.initialize(m("a", 2, "b", 5)));
        assertEquals(t.entries(), reloaded.entries());
    }
}
