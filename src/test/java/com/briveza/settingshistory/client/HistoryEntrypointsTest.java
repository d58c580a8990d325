/*
 * Checks where HistoryEntrypoints.update places the button labelled H: at x 237 on a class_433
 * screen, at x 339 once a widget covers that spot, at (403, 4) on a class_429 screen, and nowhere
 * on an anonymous subclass of class_433.
 */
package com.briveza.settingshistory.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.briveza.settingshistory.mixin.ScreenAccessor;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_429;
import net.minecraft.class_433;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HistoryEntrypointsTest {
    private static class_339 placed(class_437 screen) {
        HistoryEntrypoints.update(screen);
        // Runs update, then returns the first child whose text is H, or null when none was placed.
        return screen.method_25396().stream().map(class_339.class::cast).filter(widget -> widget.text().equals("H")).findFirst().orElse(null);
    }

    @Test
    void besideOptionsElseAfterItsRowElseInACornerOnlyOnExactScreens(@TempDir Path game) {
        class_310 minecraft = new class_310(game.toFile(), options -> {}, List.of());
        minecraft.method_1507(new class_433(true));
        class_437 pause = minecraft.field_1755;
        assertEquals(237, placed(pause).method_46426());
        ((ScreenAccessor) pause).settingsHistory$addRenderableWidget(new class_339(213, 92, 98, 20, class_2561.method_43470("LAN")));
        assertEquals(339, placed(pause).method_46426());
        minecraft.method_1507(new class_429(pause, minecraft.field_1690));
        class_339 corner = placed(minecraft.field_1755);
        assertEquals(List.of(403, 4), List.of(corner.method_46426(), corner.method_46427()));
        // The trailing {} makes an anonymous subclass, so the screen's class is no longer an exact
        // match.
        minecraft.method_1507(new class_433(true) {});
        assertNull(placed(minecraft.field_1755));
    }
}
