package com.briveza.settingshistory.history;

import com.google.gson.JsonElement;

/**
 * One committed history row. Ids rise with each new entry; {@code revision} is raised whenever the
 * stored entry changes, such as when it is restored.
 */
public record HistoryEntry(long id, String itemId, JsonElement before, JsonElement after, Kind kind,
        long timeMillis, int revision, String batch, boolean restored, String gameVersion) {
    /**
     * CHANGE entries come from observed edits; RESTORE entries record the value a restore
     * produced.
     */
    public enum Kind { CHANGE, RESTORE }
}
