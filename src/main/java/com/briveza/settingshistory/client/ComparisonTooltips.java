/*
 * Adds a before/after comparison line to the tooltips of settings widgets. track links a widget to
 * a setting id, and onRender runs once per widget render. It resolves that id, asks the client
 * singleton for a comparison entry and, when there is one, draws the widget's own tooltip lines
 * plus one translated line of formatted old and new values on the current screen.
 */
package com.briveza.settingshistory.client;

import com.briveza.settingshistory.history.HistoryEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import net.minecraft.class_8001;

public final class ComparisonTooltips {
    /**
     * Weak keys let widgets of closed screens be collected without an untrack call; tracking the
     * same widget again replaces its id.
     */
    private static final Map<class_339, String> TRACKED = new WeakHashMap<>();

    private ComparisonTooltips() {}

    public static void track(class_339 widget, String id) {
        // A null widget or id is ignored, so onRender later finds nothing for it and draws no
        // extra line.
        if (widget == null || id == null) {
            return;
        }

        TRACKED.put(widget, id);
    }

    public static void onRender(class_339 widget) {
        String id = TRACKED.get(widget);
        // Only hovered or focused widgets get the comparison line.
        if (id == null || (!widget.method_49606() && !widget.method_25370())) {
            return;
        }

        class_310 minecraft = class_310.method_1551();
        class_437 screen = minecraft.field_1755;
        if (screen == null) {
            return;
        }

        SettingsHistoryClient client = SettingsHistoryClient.instance();
        HistoryEntry row = client.comparisonFor(id);
        // No comparison entry for this setting means the widget's normal tooltip is left alone.
        if (row == null) {
            return;
        }

        List<class_5481> lines = new ArrayList<>();
        // The widget's existing tooltip lines come first so the comparison line is appended below
        // them rather than replacing them.
        if (widget.method_51254() != null) {
            lines.addAll(widget.method_51254().method_47405(minecraft));
        }

        lines.add(class_2561.method_43469("settings_history.tooltip.recent",
                client.format(id, row.before()), client.format(id, row.after())).method_30937());
        screen.method_47942(lines, class_8001.field_41687, true);
    }
}
