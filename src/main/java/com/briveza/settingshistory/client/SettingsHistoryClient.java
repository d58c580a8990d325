/*
 * A single shared client-side controller keeps a history of tracked settings and restores earlier
 * values from it. tick() builds the TrackedOptionRegistry and HistoryTracker once its startup
 * checks pass. After that, each tick feeds a registry snapshot to the tracker, as an observe pass
 * normally or as a flush after screenChanged has set the boundary flag. restore() sets busy,
 * applies the old value, waits for the collected reload futures and then finishes through
 * finishRestore on the execute queue, which clears busy. While busy, reconciling, opening and
 * restore checks are skipped, and updateStatus turns tracker codes plus sticky failure flags into
 * the status text.
 */
package com.briveza.settingshistory.client;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonElement;
import com.briveza.settingshistory.Constants;
import com.briveza.settingshistory.history.HistoryEntry;
import com.briveza.settingshistory.history.HistoryTracker;
import com.briveza.settingshistory.mixin.OptionsScreenAccessor;
import com.briveza.settingshistory.platform.Services;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_155;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_429;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_5405;
import net.minecraft.class_5407;
import net.minecraft.class_7172;
import org.lwjgl.glfw.GLFW;

public final class SettingsHistoryClient {
    private static final SettingsHistoryClient INSTANCE = new SettingsHistoryClient();
    /**
     * An empty anonymous implementation is used until configure supplies a bridge. The registry
     * captures whichever bridge is set at startup, so a later configure does not reach an existing
     * registry.
     */
    private KeyBindingBridge keyBridge = new KeyBindingBridge() {
    };
    private class_304 openKey;
    private TrackedOptionRegistry registry;
    private HistoryTracker history;
    private class_2561 status;
    /**
     * True from the start of an applied restore until finishRestore runs. While it is set,
     * reconcile, open, restoreReason and comparisonFor all back off.
     */
    private boolean busy;
    private boolean ready;
    /**
     * Sticky once the tracker reports CORRUPT, OVERSIZE or UNKNOWN_SCHEMA. It then suppresses
     * save-failed messages, and nothing here resets it.
     */
    private boolean historyUnavailable;
    private boolean saveFailed;
    /**
     * Set when a restore's option value was not persisted. It stops an OK code from clearing the
     * save-failed state until a successful restore clears both flags.
     */
    private boolean optionsSaveFailed;
    /**
     * True only while registry.apply runs for an option whose id starts with "soundCategory_", so
     * captureSoundTask wraps tasks only during that call.
     */
    private boolean collectingSoundEffects;
    private final Set<Integer> heldKeys = new HashSet<>();
    private final Set<Integer> heldButtons = new HashSet<>();
    /**
     * Set by screenChanged and at the end of every restore. The next non-busy tick then flushes
     * instead of observing and resets it.
     */
    private boolean boundary;
    /**
     * Label handed to the tracker. It grows after each flush and is pre-incremented for restores,
     * so batch 3 flushes as "3" and the next restore is recorded as "restore-5".
     */
    private long batch;
    /**
     * Advances only on ticks where the first three checks pass, because || short-circuits. It is
     * never reset, so the two qualifying ticks need not be consecutive.
     */
    private int startupTicks;
    /**
     * Futures gathered while a restore is applying. restore combines them with allOf, and
     * finishRestore empties the list.
     */
    private final List<CompletableFuture<Void>> reloads = new ArrayList<>();

    public static SettingsHistoryClient instance() {
        return INSTANCE;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Returns null until tick has built the registry.
     */
    public String idFor(class_7172<?> option) {
        return registry == null ? null : registry.idFor(option);
    }

    /**
     * A parent whose exact class is class_429 (a subclass does not match) is replaced by a fresh
     * class_429 built from that screen's accessor and field_1690. Any other parent, including
     * null, is passed to method_1507 unchanged.
     */
    public static void returnTo(class_437 parent) {
        class_310 minecraft = class_310.method_1551();
        if (parent != null && parent.getClass() == class_429.class) {
            minecraft.method_1507(new class_429(
                    ((OptionsScreenAccessor) parent).settingsHistory$lastScreen(),
                    minecraft.field_1690));
        } else {
            minecraft.method_1507(parent);
        }
    }

    public void configure(KeyBindingBridge keys, class_304 openKey) {
        this.keyBridge = keys;
        this.openKey = openKey;
    }

    public static void open(class_437 parent) {
        if (INSTANCE.ready && !INSTANCE.busy) {
            // Flushing first records pending edits before the history screen lists them. When not
            // ready or busy, the call does nothing.
            INSTANCE.reconcile(true);
            class_310.method_1551().method_1507(new HistoryScreen(parent));
        }
    }

    public void tick() {
        class_310 minecraft = class_310.method_1551();
        if (!ready) {
            // Start only once options exist, no overlay is shown and a screen has been open for a couple of ticks.
            if (minecraft.field_1690 == null || minecraft.method_18506() != null || minecraft.field_1755 == null || ++startupTicks < 2) {
                return;
            }
            registry = new TrackedOptionRegistry(minecraft, keyBridge);
            history = new HistoryTracker(
                    minecraft.field_1697.toPath().resolve("config/settings-history/history.json"),
                    class_155.method_16673().method_48019());
            // If updateStatus has just marked history unavailable, the extra SAVE_FAILED below is
            // skipped and the unavailable message stays.
            HistoryTracker.Status initial = history.initialize(registry.snapshot());
            updateStatus(initial.code());
            if (!initial.persisted() && !historyUnavailable) {
                updateStatus(HistoryTracker.Code.SAVE_FAILED);
            }
            ready = true;
        }
        if (!minecraft.method_1569()) {
            // Emptying both sets whenever method_1569 is false means a release that was never
            // delivered cannot keep observe's held-input flag true.
            heldButtons.clear();
            heldKeys.clear();
        }
        if (!busy) {
            // While busy, the boundary flag survives until a later tick can flush.
            reconcile(boundary);
            boundary = false;
        }
        if (!Services.PLATFORM.isModLoaded("fancymenu") && minecraft.field_1755 != null) {
            HistoryEntrypoints.update(minecraft.field_1755);
        }
        if (openKey != null) {
            // Drains every queued press. A press opens history only when field_1755 is null and
            // field_1724 is present, with a new class_433(true) as the parent.
            while (openKey.method_1436()) {
                if (minecraft.field_1755 == null && minecraft.field_1724 != null) {
                    open(new class_433(true));
                }
            }
        }
    }

    private void reconcile(boolean flush) {
        if (!ready || busy) {
            return;
        }
        // A flush re-reads key bindings before snapshotting and moves batch on afterwards. An
        // observe also tells the tracker whether any key or button is still held.
        if (flush) {
            registry.refreshKeys();
        }
        long now = System.currentTimeMillis();
        HistoryTracker.Result result = flush
                ? history.flush(registry.snapshot(), now, Long.toString(batch))
                : history.observe(registry.snapshot(), now, Long.toString(batch), !heldKeys.isEmpty() || !heldButtons.isEmpty());
        updateStatus(result.code());
        if (flush) {
            batch++;
        }
    }

    public void acceptedValueChanged() {
        class_310 minecraft = class_310.method_1551();
        if (!ready || busy) {
            return;
        }
        // Runs reconcile at once when method_18854 is true. Otherwise it queues reconcile through
        // execute, so the tracker is only touched from that path.
        if (minecraft.method_18854()) {
            reconcile(false);
        } else {
            minecraft.execute(() -> reconcile(false));
        }
    }

    public void saved() {
        acceptedValueChanged();
    }

    public void screenChanged() {
        boundary = true;
    }

    public void keyInput(int key, int action) {
        // Any action other than release, such as press or repeat, counts as held. Re-adding an
        // existing key has no effect because these are sets.
        if (action == GLFW.GLFW_RELEASE) {
            heldKeys.remove(key);
        } else {
            heldKeys.add(key);
        }
    }

    public void mouseInput(int button, int action) {
        if (action == GLFW.GLFW_RELEASE) {
            heldButtons.remove(button);
        } else {
            heldButtons.add(button);
        }
    }

    public void reloadStarted(CompletableFuture<Void> future) {
        // Futures are kept only during a restore. Otherwise they are ignored.
        if (busy) {
            reloads.add(future);
        }
    }

    public Runnable captureSoundTask(Runnable task) {
        // When not on the method_18854 path or not collecting, the task is returned untouched.
        // When wrapped, its completion future joins reloads so restore waits for it, and a failure
        // completes that future exceptionally before being rethrown.
        if (!class_310.method_1551().method_18854() || !collectingSoundEffects) {
            return task;
        }
        CompletableFuture<Void> completion = new CompletableFuture<>();
        reloads.add(completion);
        return () -> {
            try {
                task.run();
                completion.complete(null);
            } catch (RuntimeException | Error failure) {
                completion.completeExceptionally(failure);
                throw failure;
            }
        };
    }

    public void shutdown() {
        if (ready) {
            if (!busy) {
                reconcile(true);
            }
            // The final flush is skipped mid-restore, but saveNow still runs and its code updates
            // the status.
            updateStatus(history.saveNow());
        }
    }

    public List<HistoryEntry> entries() {
        return ready ? history.entries() : List.of();
    }

    public class_2561 label(String id) {
        TrackedOptionRegistry.Tracked option = registry == null ? null : registry.get(id);
        // Unknown ids fall back to a literal text of the id itself.
        return option == null ? class_2561.method_43470(id) : option.label();
    }

    public class_2561 format(String id, JsonElement value) {
        TrackedOptionRegistry.Tracked option = registry == null ? null : registry.get(id);
        // Unknown ids and values that make format throw both show the unavailable text rather than
        // propagating.
        if (option == null) {
            return class_2561.method_43471("settings_history.value.unavailable");
        }
        try {
            return option.format(value);
        } catch (RuntimeException ex) {
            return class_2561.method_43471("settings_history.value.unavailable");
        }
    }

    public class_2561 status() {
        return status;
    }

    public HistoryEntry comparisonFor(String id) {
        if (!ready || busy || registry == null) {
            return null;
        }
        TrackedOptionRegistry.Tracked option = registry.get(id);
        if (option == null) {
            return null;
        }
        try {
            // Returns null when the option is unknown, the registry is missing, or reading the
            // current value throws.
            return history.comparison(id, option.read());
        } catch (RuntimeException unreadable) {
            return null;
        }
    }

    public boolean busy() {
        return busy;
    }

    /**
     * A null result means the entry can be restored. Otherwise it returns text explaining why not,
     * with current-value text for STALE, VALUE_MISMATCH and PENDING_CHANGE.
     */
    public class_2561 restoreReason(HistoryEntry entry) {
        if (!ready || busy) {
            return class_2561.method_43471("settings_history.status.applying");
        }
        TrackedOptionRegistry.Tracked tracked = registry.get(entry.itemId());
        if (tracked == null || !tracked.valid(entry.before())) {
            return class_2561.method_43471("settings_history.restore.unavailable");
        }
        JsonElement actual;
        try {
            actual = tracked.read();
        } catch (RuntimeException unreadable) {
            return class_2561.method_43471("settings_history.restore.unavailable");
        }
        return switch (history.checkRestore(entry.id(), Map.of(entry.itemId(), actual))) {
            case READY -> null;
            case RESTORED -> class_2561.method_43471("settings_history.restore.restored");
            case STALE, VALUE_MISMATCH, PENDING_CHANGE -> class_2561.method_43469("settings_history.restore.current", format(entry.itemId(), actual));
            default -> class_2561.method_43471("settings_history.restore.unavailable");
        };
    }

    public void restore(long entryId, HistoryScreen screen) {
        class_310 minecraft = class_310.method_1551();
        // Only the screen currently shown may start a restore, so a stale HistoryScreen callback
        // is ignored. The flush then makes the tracker see the latest values before the row is
        // re-fetched by id.
        if (!ready || busy || minecraft.field_1755 != screen) {
            return;
        }
        reconcile(true);
        HistoryEntry row = entries().stream().filter(entry -> entry.id() == entryId).findFirst().orElse(null);
        if (row == null) {
            return;
        }
        class_2561 reason = restoreReason(row);
        if (reason != null) {
            status = reason;
            screen.refresh();
            return;
        }
        TrackedOptionRegistry.Tracked option = registry.get(row.itemId());
        // Restoring a fabulous graphicsMode while method_30137 is true first shows a warning.
        // Accepting calls method_30139, reshows the screen and calls restore again, which passes
        // the same guards. Cancelling calls method_30140 and only returns to the screen.
        if (option.id().equals("graphicsMode") && option.fabulous(row.before()) && minecraft.method_30049().method_30137()) {
            minecraft.method_30049().method_30138();
            minecraft.method_1507(new GraphicsWarning(() -> {
                minecraft.method_30049().method_30139();
                minecraft.method_1507(screen);
                restore(entryId, screen);
            }, () -> {
                minecraft.method_30049().method_30140();
                minecraft.method_1507(screen);
            }));
            return;
        }
        // busy is set before reloads is cleared and apply runs, so reloadStarted and
        // captureSoundTask collect every future that apply triggers.
        busy = true;
        status = class_2561.method_43471("settings_history.status.applying");
        reloads.clear();
        CompletableFuture<Void> effect;
        try {
            collectingSoundEffects = option.id().startsWith("soundCategory_");
            effect = registry.apply(option, row.before());
            reloads.add(effect);
            effect = CompletableFuture.allOf(reloads.toArray(CompletableFuture[]::new));
        } catch (Exception ex) {
            finishRestore(row, screen, ex);
            return;
        } finally {
            collectingSoundEffects = false;
        }
        // orTimeout is applied to a copy, so the combined future itself is not completed by the
        // timeout. If a reload never finishes, the copy fails with a timeout after 60 seconds, and
        // finishRestore then reports apply_failed on the execute queue.
        effect.copy().orTimeout(60, TimeUnit.SECONDS).whenComplete((ignored, error) -> minecraft.execute(() -> finishRestore(row, screen, error)));
    }

    /**
     * Status is chosen by priority. An error, a read-back value that differs from before,
     * unapplied effects or a commit count other than one give apply_failed. An unpersisted option
     * value comes next, then a history save failure, and only otherwise restored, which clears
     * both failure flags. The finally block releases busy and forces a flush on the next tick.
     */
    private void finishRestore(HistoryEntry row, HistoryScreen screen, Throwable error) {
        class_310 minecraft = class_310.method_1551();
        try {
            TrackedOptionRegistry.Tracked option = registry.get(row.itemId());
            JsonElement actual = option.read();
            HistoryTracker.Result result = history.recordRestore(row.id(), actual, System.currentTimeMillis(), "restore-" + ++batch);
            minecraft.field_1690.method_1640();
            boolean effectsMatch = registry.effectsApplied(option, actual);
            if (error != null || !actual.equals(row.before()) || !effectsMatch || result.committed().size() != 1) {
                status = class_2561.method_43471("settings_history.status.apply_failed");
            } else if (!registry.persisted(option, actual)) {
                optionsSaveFailed = true;
                status = class_2561.method_43471("settings_history.status.save_failed");
            } else if (result.code() == HistoryTracker.Code.SAVE_FAILED) {
                updateStatus(HistoryTracker.Code.SAVE_FAILED);
            } else {
                saveFailed = false;
                optionsSaveFailed = false;
                status = class_2561.method_43471("settings_history.status.restored");
            }
        } catch (Exception ex) {
            status = class_2561.method_43471("settings_history.status.apply_failed");
            Constants.LOG.warn("Settings History could not complete a restore", ex);
        } finally {
            busy = false;
            reloads.clear();
            boundary = true;
            screen.refresh();
        }
    }

    /**
     * Codes other than these leave the status unchanged. OK clears the message only after a
     * history save failure and only while no option save failure is pending.
     */
    private void updateStatus(HistoryTracker.Code code) {
        if (code == HistoryTracker.Code.SAVE_FAILED && !historyUnavailable) {
            saveFailed = true;
            status = class_2561.method_43471("settings_history.status.save_failed");
        } else if (code == HistoryTracker.Code.OK && saveFailed && !optionsSaveFailed) {
            saveFailed = false;
            status = null;
        } else if (code == HistoryTracker.Code.RECOVERED_BACKUP) {
            status = class_2561.method_43471("settings_history.status.recovered");
        } else if (code == HistoryTracker.Code.CORRUPT || code == HistoryTracker.Code.OVERSIZE || code == HistoryTracker.Code.UNKNOWN_SCHEMA) {
            historyUnavailable = true;
            status = class_2561.method_43471("settings_history.status.history_unavailable");
        }
    }

    /**
     * Two-button dialog whose buttons run the accept or cancel callbacks. warningLines always adds
     * the main message and adds renderer, vendor or version lines only for values that are not
     * null.
     */
    private static final class GraphicsWarning extends class_5405 {
        GraphicsWarning(Runnable accept, Runnable cancel) {
            super(class_2561.method_43471("options.graphics.warning.title"), warningLines(),
                    ImmutableList.of(
                            new class_5405.class_5406(class_2561.method_43471("options.graphics.warning.accept"), button -> accept.run()),
                            new class_5405.class_5406(class_2561.method_43471("options.graphics.warning.cancel"), button -> cancel.run())));
        }

        private static List<class_2561> warningLines() {
            class_5407 warnings = class_310.method_1551().method_30049();
            class_2561 fabulous = class_2561.method_43471("options.graphics.fabulous");
            List<class_2561> lines = new ArrayList<>();
            lines.add(class_2561.method_43469("options.graphics.warning.message", fabulous, fabulous));
            if (warnings.method_30060() != null) lines.add(class_2561.method_43469("options.graphics.warning.renderer", warnings.method_30060()));
            if (warnings.method_30063() != null) lines.add(class_2561.method_43469("options.graphics.warning.vendor", warnings.method_30063()));
            if (warnings.method_30062() != null) lines.add(class_2561.method_43469("options.graphics.warning.version", warnings.method_30062()));
            return lines;
        }
    }
}
