/*
 * Keeps the last known value of each setting, turns differences between successive snapshots into
 * pending changes, and commits them as numbered entries saved to a JSON file plus a backup copy.
 * initialize resets all state and loads the file, falling back to the backup when the file is
 * corrupt. If neither is usable the tracker becomes unavailable, and observe, flush, recordRestore
 * and saveNow then return that code without changing anything. observe merges edits, flush commits
 * them, and recordRestore marks an entry restored.
 */
package com.briveza.settingshistory.history;

import com.briveza.settingshistory.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.lang.reflect.RecordComponent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Tracks setting values, groups edits into pending changes and commits them as history entries
 * stored in {@code {"schema":1,"entries":[...]}}. Single-threaded: all calls come from the client thread.
 */
public final class HistoryTracker {
    /**
     * Files over 4 MiB (4,194,304 bytes) are refused as OVERSIZE by their size alone, before any
     * reading.
     */
    private static final long MAX_SIZE = 4L * 1024 * 1024;
    private static final JsonPrimitive SCHEMA = new JsonPrimitive(1);
    /**
     * serializeNulls keeps every record component as a key even when null, which matters because
     * parse rejects an object with any key absent.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public enum Code { OK, SAVE_FAILED, RECOVERED_BACKUP, CORRUPT, OVERSIZE, UNKNOWN_SCHEMA }

    public enum RestoreCheck { READY, RESTORED, PENDING_CHANGE, STALE, VALUE_MISMATCH, UNKNOWN_ENTRY }

    /**
     * persisted is true only when the file on disk holds the loaded or newly written history; it
     * is false when unavailable or when the first save failed.
     */
    public record Status(Code code, boolean persisted) {}

    public record Result(Code code, List<HistoryEntry> committed) {}

    /** An uncommitted change; while open, further edits of its setting update {@code after}. */
    private static final class Pending {
        final String id;
        final JsonElement before;
        final long time;
        JsonElement after;

        Pending(String id, JsonElement before, JsonElement after, long time) {
            this.id = id;
            this.before = before;
            this.after = after;
            this.time = time;
        }
    }

    private final Path file;
    private final Path backup;
    private final String gameVersion;
    private final Map<String, JsonElement> known = new LinkedHashMap<>();
    /**
     * Keyed by id, so lastKey gives the highest id for the next commit and the descending view
     * runs newest first.
     */
    private final TreeMap<Long, HistoryEntry> entries = new TreeMap<>();
    /**
     * Every uncommitted change, open or closed, in the order first seen; flush commits them in
     * this order.
     */
    private final List<Pending> pending = new ArrayList<>();
    /**
     * Changes still absorbing edits, by setting id; a subset of pending, emptied by any observe
     * that is not held.
     */
    private final Map<String, Pending> open = new HashMap<>();
    /** Set once the file is found unusable; nothing is written afterwards. */
    private Code unavailable;
    /**
     * Returned by observe, so a SAVE_FAILED stays visible until a later save succeeds.
     */
    private Code lastSave = Code.OK;

    public HistoryTracker(Path file, String gameVersion) {
        this.file = file;
        this.backup = file.resolveSibling(file.getFileName() + ".bak");
        this.gameVersion = gameVersion;
    }

    public Status initialize(Map<String, JsonElement> snapshot) {
        known.clear();
        known.putAll(snapshot);
        entries.clear();
        pending.clear();
        open.clear();
        unavailable = null;
        lastSave = Code.OK;
        // On a first run, saving the empty history creates the folder, file and backup.
        if (Files.notExists(file)) {
            return new Status(Code.OK, save() == Code.OK);
        }
        Code code = load(file);
        // Only a CORRUPT file tries the backup; if the backup loads, its entries are kept and both
        // files are rewritten.
        if (code == Code.CORRUPT && load(backup) == Code.OK) {
            return new Status(Code.RECOVERED_BACKUP, save() == Code.OK);
        }
        // OVERSIZE, UNKNOWN_SCHEMA, or a corrupt file with an unusable backup, block every save
        // until the next initialize.
        if (code != Code.OK) {
            unavailable = code;
        }
        return new Status(code, code == Code.OK);
    }

    /** Loads entries from a file; on any failure the current entries are left untouched. */
    private Code load(Path path) {
        try {
            if (Files.size(path) > MAX_SIZE) {
                return Code.OVERSIZE;
            }
            // A missing schema or entries key, or a value of the wrong JSON type, throws here or
            // below and ends as CORRUPT in the catch.
            JsonObject root = JsonParser.parseString(Files.readString(path)).getAsJsonObject();
            JsonPrimitive schema = root.getAsJsonPrimitive("schema");
            if (!schema.isNumber()) {
                throw new JsonParseException("schema is not a number");
            }
            if (!SCHEMA.equals(schema)) {
                return Code.UNKNOWN_SCHEMA;
            }
            TreeMap<Long, HistoryEntry> read = new TreeMap<>();
            for (JsonElement element : root.getAsJsonArray("entries")) {
                HistoryEntry entry = parse(element.getAsJsonObject());
                if (read.put(entry.id(), entry) != null) {
                    throw new JsonParseException("duplicate id " + entry.id());
                }
            }
            entries.clear();
            entries.putAll(read);
            return Code.OK;
        } catch (IOException | RuntimeException ex) {
            Constants.LOG.warn("Settings history file {} is unreadable: {}", path, ex.toString());
            return Code.CORRUPT;
        }
    }

    private static HistoryEntry parse(JsonObject json) {
        // Every component must be a key, even with a null value; {"id":1,"itemId":"a"} fails at
        // before.
        for (RecordComponent component : HistoryEntry.class.getRecordComponents()) {
            if (!json.has(component.getName())) {
                throw new JsonParseException("missing " + component.getName());
            }
        }
        HistoryEntry e = GSON.fromJson(json, HistoryEntry.class);
        // Ids must be positive, revisions non-negative and every reference field non-null.
        if (e.id() <= 0 || e.revision() < 0 || e.itemId() == null || e.before() == null || e.after() == null
                || e.kind() == null || e.batch() == null || e.gameVersion() == null) {
            throw new JsonParseException("invalid entry " + json);
        }
        return e;
    }

    /** Writes the backup first, then the file, so one of them always holds complete content. */
    private Code save() {
        if (unavailable != null) {
            return unavailable;
        }
        JsonObject root = new JsonObject();
        root.add("schema", SCHEMA);
        root.add("entries", GSON.toJsonTree(List.copyOf(entries.values())));
        String text = GSON.toJson(root);
        try {
            Path parent = file.toAbsolutePath().getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            Files.writeString(backup, text);
            Files.writeString(file, text);
            lastSave = Code.OK;
        } catch (IOException ex) {
            Constants.LOG.warn("Could not save settings history to {}", file, ex);
            lastSave = Code.SAVE_FAILED;
        }
        return lastSave;
    }

    /** Updates pending changes without committing; {@code held} keeps open changes open. */
    public Result observe(Map<String, JsonElement> snapshot, long now, String batch, boolean held) {
        if (unavailable != null) {
            return new Result(unavailable, List.of());
        }
        // Each snapshot value replaces the known one. An open change takes the value as its after,
        // or is dropped when the value returns to its before; otherwise a difference from a known
        // value opens a change stamped with now. A setting seen for the first time is only
        // recorded. Example: a held from 1 to 2 then 3 gives one change 1>3; b held from 1 to 2
        // and back to 1 gives none.
        snapshot.forEach((id, value) -> {
            JsonElement old = known.put(id, value);
            Pending change = open.get(id);
            if (change != null) {
                if (value.equals(change.before)) {
                    pending.remove(change);
                    open.remove(id);
                } else {
                    change.after = value;
                }
            } else if (old != null && !old.equals(value)) {
                change = new Pending(id, old, value, now);
                pending.add(change);
                open.put(id, change);
            }
        });
        // Closing open changes makes the next edit of the same setting a separate change; closed
        // ones stay pending until flush.
        if (!held) {
            open.clear();
        }
        return new Result(lastSave, List.of());
    }

    public Result flush(Map<String, JsonElement> snapshot, long now, String batch) {
        Result observed = observe(snapshot, now, batch, false);
        if (unavailable != null || pending.isEmpty()) {
            return observed;
        }
        List<HistoryEntry> committed = new ArrayList<>();
        // Commit order follows pending, so ids rise in the order changes were first seen.
        for (Pending change : pending) {
            committed.add(commit(change.id, change.before, change.after, HistoryEntry.Kind.CHANGE, change.time, batch));
        }
        pending.clear();
        return new Result(save(), List.copyOf(committed));
    }

    private HistoryEntry commit(String id, JsonElement before, JsonElement after, HistoryEntry.Kind kind, long time, String batch) {
        // One past the highest id, or 1 when the history is empty.
        long next = entries.isEmpty() ? 1 : entries.lastKey() + 1;
        HistoryEntry entry = new HistoryEntry(next, id, before, after, kind, time, 0, batch, false, gameVersion);
        entries.put(next, entry);
        return entry;
    }

    public Code saveNow() {
        return save();
    }

    /** Newest first. */
    public List<HistoryEntry> entries() {
        return List.copyOf(entries.descendingMap().values());
    }

    /** The setting's newest entry if it led to the current value, else null. */
    public HistoryEntry comparison(String itemId, JsonElement current) {
        HistoryEntry newest = newest(itemId);
        return newest != null && newest.after().equals(current) ? newest : null;
    }

    private HistoryEntry newest(String itemId) {
        for (HistoryEntry entry : entries.descendingMap().values()) {
            if (entry.itemId().equals(itemId)) {
                return entry;
            }
        }
        return null;
    }

    public RestoreCheck checkRestore(long entryId, Map<String, JsonElement> actualValues) {
        HistoryEntry entry = entries.get(entryId);
        if (entry == null) {
            return RestoreCheck.UNKNOWN_ENTRY;
        }
        if (entry.restored()) {
            return RestoreCheck.RESTORED;
        }
        if (pending.stream().anyMatch(change -> change.id.equals(entry.itemId()))) {
            return RestoreCheck.PENDING_CHANGE;
        }
        // Only the setting's newest entry can be restored; the entry exists, so newest is never
        // null here.
        if (newest(entry.itemId()).id() != entryId) {
            return RestoreCheck.STALE;
        }
        // A missing current value compares unequal and gives VALUE_MISMATCH.
        return entry.after().equals(actualValues.get(entry.itemId())) ? RestoreCheck.READY : RestoreCheck.VALUE_MISMATCH;
    }

    /** Marks the entry restored and records the value the restore produced as one RESTORE entry. */
    public Result recordRestore(long entryId, JsonElement actual, long now, String batch) {
        HistoryEntry e = entries.get(entryId);
        if (unavailable != null || e == null) {
            return new Result(unavailable != null ? unavailable : lastSave, List.of());
        }
        // The record is replaced by a copy with the same id, restored set and revision raised by
        // one.
        entries.put(entryId, new HistoryEntry(e.id(), e.itemId(), e.before(), e.after(), e.kind(), e.timeMillis(),
                e.revision() + 1, e.batch(), true, e.gameVersion()));
        JsonElement old = known.put(e.itemId(), actual);
        // A RESTORE entry from the previous known value to actual is added only when they differ:
        // with a known as 3, restoring to 2 gives RESTORE a 3>2, and a second restore to 2 adds
        // none, though the save still runs for the changed flag.
        List<HistoryEntry> committed = actual.equals(old) ? List.of()
                : List.of(commit(e.itemId(), old, actual, HistoryEntry.Kind.RESTORE, now, batch));
        return new Result(save(), committed);
    }
}
