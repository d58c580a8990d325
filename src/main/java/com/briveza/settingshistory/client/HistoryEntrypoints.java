/*
 * Keeps a small history button on two specific screen classes and removes it from every other
 * screen. update is meant to be called for each screen it should manage. It finds the button whose
 * text is the "menu.options" translation and picks a free spot: right of that button, then right
 * of the rightmost widget in its row, then four corners in turn. It then adds a new history button
 * or moves the existing one. Free space is checked for a reserved area two buttons wide, and the
 * history button occupies the second slot.
 */
package com.briveza.settingshistory.client;

import com.briveza.settingshistory.mixin.ScreenAccessor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_429;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_6381;
import net.minecraft.class_6382;
import net.minecraft.class_7919;

public final class HistoryEntrypoints {
    private static final int BUTTON_SIZE = 20;
    /**
     * Equals two 20-pixel buttons plus one 4-pixel gap (20 + 4 + 20), so both entry buttons fit in
     * one reserved area.
     */
    private static final int RESERVED_WIDTH = 44;
    private static final int GAP = 4;

    private HistoryEntrypoints() {}

    public static void update(class_437 screen) {
        // getClass is compared exactly, so subclasses of these screens are treated like any other
        // screen and lose the button.
        if (screen.getClass() != class_433.class && screen.getClass() != class_429.class) {
            remove(screen);
            return;
        }

        class_339 options = findOptionsButton(screen);
        // Only the second screen class may lack an options button; it then goes straight to the
        // corner fallbacks in findPosition.
        if (options == null && screen.getClass() != class_429.class) {
            remove(screen);
            return;
        }

        HistoryButton button = findHistoryButton(screen);
        int[] position = findPosition(screen, options);
        if (position == null) {
            remove(screen);
            return;
        }

        // The first slot of the reserved area is left free for another entry button.
        if (button == null) {
            // position is the left edge of the reserved area; for example, x = 100 puts the
            // history button at 100 + 20 + 4 = 124.
            button = new HistoryButton(position[0] + BUTTON_SIZE + GAP, position[1], screen);
            ((ScreenAccessor) screen).settingsHistory$addRenderableWidget(button);
        } else {
            // An existing button is moved on every update so it follows layout changes; only the
            // first history button found is moved.
            button.method_46421(position[0] + BUTTON_SIZE + GAP);
            button.method_46419(position[1]);
        }
    }

    private static class_339 findOptionsButton(class_437 screen) {
        // The first matching widget in child order wins.
        for (class_364 listener : screen.method_25396()) {
            if (listener instanceof class_339 widget && isOptionsButton(widget)) {
                return widget;
            }
        }

        return null;
    }

    private static boolean isOptionsButton(class_339 widget) {
        // Only widgets whose message is translatable text with exactly this key match; literal
        // text never matches.
        return widget.method_25369().method_10851() instanceof class_2588 contents
                && "menu.options".equals(contents.method_11022());
    }

    private static int[] findPosition(class_437 screen, class_339 options) {
        if (options != null) {
            // The preferred spot starts one gap to the right of the options button, on its top
            // edge.
            int[] preferred = {options.method_46426() + options.method_25368() + GAP, options.method_46427()};
            if (isFree(screen, preferred[0], preferred[1])) {
                return preferred;
            }

            // Integer.MIN_VALUE marks that no visible, non-entry widget shares the options
            // button's vertical band. Otherwise right becomes the furthest right edge in that
            // band; for example, a band widget ending at 300 leads to a try at x = 304.
            int right = Integer.MIN_VALUE;
            for (class_364 listener : screen.method_25396()) {
                if (listener instanceof class_339 widget && widget.field_22764 && !isEntryButton(widget) && sameBand(widget, options)) {
                    right = Math.max(right, widget.method_46426() + widget.method_25368());
                }
            }

            if (right != Integer.MIN_VALUE && isFree(screen, right + GAP, options.method_46427())) {
                return new int[] {right + GAP, options.method_46427()};
            }
        }

        // Corner order is top-right, bottom-right, top-left, bottom-left, each inset by GAP;
        // top-right starts at width - 48, so the reserved area ends 4 pixels from the edge.
        int[][] alternatives = {
                {screen.field_22789 - RESERVED_WIDTH - GAP, GAP},
                {screen.field_22789 - RESERVED_WIDTH - GAP, screen.field_22790 - BUTTON_SIZE - GAP},
                {GAP, GAP},
                {GAP, screen.field_22790 - BUTTON_SIZE - GAP}
        };

        for (int[] candidate : alternatives) {
            if (isFree(screen, candidate[0], candidate[1])) {
                return candidate;
            }
        }

        // Null when no candidate is free; update then removes the button instead of overlapping
        // other widgets.
        return null;
    }

    private static boolean sameBand(class_339 first, class_339 second) {
        // Strict comparisons mean widgets that only touch edges are not in the same band.
        return first.method_46427() < second.method_46427() + second.method_25364()
                && first.method_46427() + first.method_25364() > second.method_46427();
    }

    private static boolean isFree(class_437 screen, int x, int y) {
        // The whole 44 × 20 reserved area must lie inside the screen.
        if (x < 0 || y < 0 || x + RESERVED_WIDTH > screen.field_22789 || y + BUTTON_SIZE > screen.field_22790) {
            return false;
        }

        for (class_364 listener : screen.method_25396()) {
            // Hidden widgets and entry buttons are skipped, so a history button already placed
            // never blocks its own spot on the next update.
            if (listener instanceof class_339 widget && widget.field_22764 && !isEntryButton(widget)
                    && overlaps(x, y, RESERVED_WIDTH, BUTTON_SIZE, widget)) {
                return false;
            }
        }

        return true;
    }

    private static boolean isEntryButton(class_339 widget) {
        if (widget.method_25369().method_10851() instanceof class_2588 contents) {
            String key = contents.method_11022();
            // Any translation key with either prefix counts as an entry button, so the button in
            // the free first slot is ignored too.
            return key.startsWith("settings_return.") || key.startsWith("settings_history.");
        }

        return false;
    }

    private static boolean overlaps(int x, int y, int width, int height, class_339 other) {
        // Each other widget is padded by 2 pixels; for example, a widget at x 100 and 20 wide
        // blocks any area with x < 122 and x + 44 > 98.
        return x < other.method_46426() + other.method_25368() + 2
                && x + width > other.method_46426() - 2
                && y < other.method_46427() + other.method_25364() + 2
                && y + height > other.method_46427() - 2;
    }

    private static void remove(class_437 screen) {
        // Iterates over a copy because removing widgets while walking the screen's own child list
        // would change that list.
        List<class_364> children = new ArrayList<>(screen.method_25396());
        for (class_364 child : children) {
            if (child instanceof HistoryButton) {
                ((ScreenAccessor) screen).settingsHistory$removeWidget(child);
            }
        }
    }

    private static HistoryButton findHistoryButton(class_437 screen) {
        for (class_364 listener : screen.method_25396()) {
            if (listener instanceof HistoryButton button) {
                return button;
            }
        }

        return null;
    }

    private static final class HistoryButton extends class_4185 {
        private HistoryButton(int x, int y, class_437 parent) {
            // Square button whose click opens the history with the screen it was placed on as
            // parent.
            super(x, y, BUTTON_SIZE, BUTTON_SIZE,
                    class_2561.method_43471("settings_history.entry.short"),
                    ignored -> SettingsHistoryClient.open(parent),
                    class_4185.field_40754);
            method_47400(class_7919.method_47407(class_2561.method_43471("settings_history.title")));
        }

        @Override
        public void method_47399(class_6382 output) {
            super.method_47399(output);
            // Adds the full title to the narration after the default narration, since the visible
            // label is the short text.
            output.method_37034(class_6381.field_33788, class_2561.method_43471("settings_history.title"));
        }
    }
}
