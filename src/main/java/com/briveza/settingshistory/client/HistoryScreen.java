/*
 * Lists recorded settings changes with the highest id first, filtered by a search box, with a
 * restore button per visible row. rebuild clears the widgets and recreates them from
 * visibleEntries, the query and the scroll offset. Each tick compares a signature of the client's
 * state and the visible rows with the last one, and refreshes on any difference. Rows are drawn in
 * the background pass from the same visibleEntries and scroll, so buttons and text stay aligned
 * only while rebuild runs after each change. Closing returns to the parent through the client.
 */
package com.briveza.settingshistory.client;

import com.briveza.settingshistory.history.HistoryEntry;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_7919;

import org.jetbrains.annotations.Nullable;

public final class HistoryScreen extends class_437 {
    /**
     * TOP is the y of the first row; rowsOnScreen fits rows of ROW_HEIGHT between TOP and the
     * footer.
     */
    private static final int TOP = 57;
    private static final int FOOTER_HEIGHT = 28;
    private static final int ROW_HEIGHT = 38;
    private static final int BUTTON_WIDTH = 58;
    /**
     * Short localized date-time in the default locale and system time zone, used for each row's
     * timestamp.
     */
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT)
            .withLocale(Locale.getDefault())
            .withZone(ZoneId.systemDefault());

    private final class_437 parent;
    private final List<HistoryEntry> visibleEntries = new ArrayList<>();
    /**
     * Null until the first init; rebuild uses this to do nothing before init.
     */
    private @Nullable class_342 search;
    private int scroll;
    private String lastState = "";

    public HistoryScreen(class_437 parent) {
        super(class_2561.method_43471("settings_history.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Keeps the typed query across re-init, for example on resize, because a new text field is
        // created each time.
        String query = search == null ? "" : search.method_1882();
        search = new class_342(field_22793, 12, 31, Math.min(180, field_22789 - 24), 20,
                class_2561.method_43471("settings_history.search"));
        search.method_47404(class_2561.method_43471("settings_history.search"));
        search.method_1852(query);
        // Any text change jumps back to the top and rebuilds the filtered list.
        search.method_1863(ignored -> {
            scroll = 0;
            rebuild();
        });
        method_37063(search);
        refresh();
        // Stored after refresh so the first tick does not rebuild again for the same state.
        lastState = stateSignature();
    }

    public void refresh() {
        // Clamps only the lower bound; rebuild clamps the upper bound once the filtered count is
        // known.
        scroll = Math.max(0, scroll);
        rebuild();
    }

    private void rebuild() {
        if (search == null) {
            return;
        }

        // Case-insensitive substring match of the trimmed query against each label; an empty query
        // keeps every entry.
        String query = search.method_1882().trim().toLowerCase(Locale.ROOT);
        visibleEntries.clear();
        // Sorts a copy so the client's own list order is untouched.
        List<HistoryEntry> entries = new ArrayList<>(SettingsHistoryClient.instance().entries());
        entries.sort(Comparator.comparingLong(HistoryEntry::id).reversed());
        for (HistoryEntry entry : entries) {
            String label = SettingsHistoryClient.instance().label(entry.itemId()).getString();
            if (!query.isEmpty() && !label.toLowerCase(Locale.ROOT).contains(query)) {
                continue;
            }

            visibleEntries.add(entry);
        }

        int rows = rowsOnScreen();
        // Keeps the last page full; for example, 10 entries and 3 rows allow scroll 0 to 7.
        scroll = Math.min(scroll, Math.max(0, visibleEntries.size() - rows));
        // Clearing drops every widget, so the search field and Done button are added back before
        // the row buttons.
        method_37067();
        method_37063(search);
        method_37063(class_4185.method_46430(class_5244.field_24334, ignored -> method_25419())
                .method_46434(field_22789 - 82, field_22790 - 24, 70, 20).method_46431());

        for (int row = 0; row < rows && row + scroll < visibleEntries.size(); row++) {
            HistoryEntry entry = visibleEntries.get(row + scroll);
            // Buttons sit 8 pixels into their row; for example, row 2 gives 57 + 76 + 8 = 141.
            int y = TOP + row * ROW_HEIGHT + 8;
            method_37063(restoreButton(entry, field_22789 - BUTTON_WIDTH - 12, y));
        }
    }

    private class_4185 restoreButton(HistoryEntry entry, int x, int y) {
        class_2561 reason = restoreReason(entry);
        boolean busy = SettingsHistoryClient.instance().busy();
        // A busy label wins over a disabled reason, which wins over the normal restore label.
        class_2561 message = busy
                ? class_2561.method_43471("settings_history.restore.busy")
                : reason == null
                ? class_2561.method_43471("settings_history.restore")
                : class_2561.method_43469("settings_history.restore.disabled", reason);
        class_4185 button = class_4185.method_46430(message, ignored -> SettingsHistoryClient.instance().restore(entry.id(), this))
                .method_46434(x, y, BUTTON_WIDTH, 20)
                .method_46431();
        // Clickable only when nothing is running and the client gives no reason against restoring.
        button.field_22763 = !busy && reason == null;
        if (reason != null) {
            button.method_47400(class_7919.method_47407(reason));
        }

        return button;
    }

    private @Nullable class_2561 restoreReason(HistoryEntry entry) {
        return SettingsHistoryClient.instance().restoreReason(entry);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // Polling the signature lets client changes, such as a finished restore, appear without
        // any callback into this screen.
        String state = stateSignature();
        if (!state.equals(lastState)) {
            lastState = state;
            refresh();
        }
    }

    // Summary of everything shown on screen; a change triggers a rebuild of the widgets.
    private String stateSignature() {
        SettingsHistoryClient client = SettingsHistoryClient.instance();
        StringBuilder state = new StringBuilder().append(client.busy()).append('|');
        class_2561 status = client.status();
        state.append(status == null ? "" : status.getString());
        List<HistoryEntry> all = client.entries();
        // Entry count and the id of the client's first entry detect additions and removals outside
        // the visible rows.
        state.append('|').append(all.size()).append(':').append(all.isEmpty() ? 0L : all.getFirst().id());
        // Only rows now on screen add their id, revision and restore reason, so per-row changes
        // trigger a rebuild.
        int end = Math.min(visibleEntries.size(), scroll + rowsOnScreen());
        for (int i = scroll; i < end; i++) {
            HistoryEntry entry = visibleEntries.get(i);
            class_2561 reason = client.restoreReason(entry);
            state.append('|').append(entry.id()).append(':').append(entry.revision()).append(':')
                    .append(reason == null ? "" : reason.getString());
        }

        return state.toString();
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int maximum = Math.max(0, visibleEntries.size() - rowsOnScreen());
        // Moves one row per wheel event whatever the amount; positive vertical input scrolls
        // toward newer entries, and clamping keeps the range 0 to maximum.
        int next = Math.clamp(scroll - (int) Math.signum(verticalAmount), 0, maximum);
        if (next != scroll) {
            scroll = next;
            rebuild();
            return true;
        }

        // At either bound the event is passed on as not handled here.
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25420(graphics, mouseX, mouseY, partialTick);
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, 12, 0xFFFFFF);

        class_2561 status = SettingsHistoryClient.instance().status();
        int footerY = field_22790 - 18;
        if (status != null) {
            // Green only for the "restored" status key; any other status is drawn in red.
            int color = status.method_10851() instanceof class_2588 text
                    && text.method_11022().equals("settings_history.status.restored")
                    ? 0xA0FFA0 : 0xFF7777;
            graphics.method_25303(field_22793, field_22793.method_27523(status.getString(), field_22789 - 100), 12, footerY, color);
        } else if (SettingsHistoryClient.instance().busy()) {
            graphics.method_27535(field_22793, class_2561.method_43471("settings_history.processing"), 12, footerY, 0xFFFF55);
        }

        if (visibleEntries.isEmpty()) {
            graphics.method_27534(field_22793, class_2561.method_43471("settings_history.empty"),
                    field_22789 / 2, field_22790 / 2 - 5, 0xA0A0A0);
            return;
        }

        int rows = rowsOnScreen();
        for (int row = 0; row < rows && row + scroll < visibleEntries.size(); row++) {
            renderRow(graphics, row, visibleEntries.get(row + scroll));
        }

        // The position line takes the footer only when there are more entries than rows and no
        // status or busy text; for example, 10 entries, 3 rows and scroll 0 show 1 of 8.
        if (visibleEntries.size() > rows && status == null && !SettingsHistoryClient.instance().busy()) {
            graphics.method_27535(field_22793, class_2561.method_43469("settings_history.position",
                    scroll + 1, visibleEntries.size() - rows + 1), 12, footerY, 0xA0A0A0);
        }
    }

    private void renderRow(class_332 graphics, int row, HistoryEntry entry) {
        int y = TOP + row * ROW_HEIGHT;
        // Row text leaves room for the restore button but is never narrower than 30 pixels.
        int valueWidth = Math.max(30, field_22789 - BUTTON_WIDTH - 30);
        class_2561 label = SettingsHistoryClient.instance().label(entry.itemId());
        // Entries made by a restore wrap their label in the restore-change translation.
        if (entry.kind() == HistoryEntry.Kind.RESTORE) {
            label = class_2561.method_43469("settings_history.restore.change", label);
        }

        class_2561 change = class_2561.method_43469("settings_history.change",
                SettingsHistoryClient.instance().format(entry.itemId(), entry.before()),
                SettingsHistoryClient.instance().format(entry.itemId(), entry.after()));

        // Translucent background from 2 pixels above the row to 3 pixels before the next one.
        graphics.method_25294(8, y - 2, field_22789 - 8, y + ROW_HEIGHT - 3, 0x55000000);
        graphics.method_25303(field_22793, TIME_FORMAT.format(Instant.ofEpochMilli(entry.timeMillis())), 12, y + 2, 0xA0A0A0);
        graphics.method_25303(field_22793, field_22793.method_27523(label.getString(), valueWidth), 12, y + 13, 0xFFFFFF);
        graphics.method_25303(field_22793, field_22793.method_27523(change.getString(), valueWidth), 12, y + 25, 0xD0D0D0);
    }

    private int rowsOnScreen() {
        // For example, height 240 gives (240 - 57 - 28) / 38 = 4 rows; at least one row is always
        // used.
        return Math.max(1, (field_22790 - TOP - FOOTER_HEIGHT) / ROW_HEIGHT);
    }

    @Override
    public void method_25419() {
        // Closing hands control to the client rather than opening the parent directly.
        SettingsHistoryClient.returnTo(parent);
    }
}
