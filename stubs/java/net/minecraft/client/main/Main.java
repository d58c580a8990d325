// Stand-in for Minecraft's client entry point: runs the stand-in game on player actions typed one a line, and prints
// the screen after each. Loaders call run after setting themselves up.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3675;
import net.minecraft.class_437;

public final class Main {
    private Main() {}

    /** The value after a start option such as --gameDir, or the fallback. */
    public static String option(String[] args, String name, String fallback) {
        int at = Arrays.asList(args).indexOf(name);
        return at >= 0 && at + 1 < args.length ? args[at + 1] : fallback;
    }

    /**
     * @param registerKeys the loader's part that adds its mods' key mappings before the options file is read
     * @param modListConfig the mod list's config button: the screen it opens over the current one
     */
    public static void run(String[] args, Consumer<class_315> registerKeys, UnaryOperator<class_437> modListConfig) throws IOException {
        String gpuWarning = option(args, "--gpuWarning", "");
        class_310 game = new class_310(new File(option(args, "--gameDir", "run")), registerKeys,
                gpuWarning.isEmpty() ? List.of() : List.of(gpuWarning.split(";", -1)));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        print(game);
        for (String line; (line = input.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] action = line.trim().split(" ", 2);
            String rest = action.length > 1 ? action[1] : "";
            try {
                act(game, action[0], rest, modListConfig);
            } catch (RuntimeException refused) {
                System.out.println("! " + refused.getMessage());
            }
            print(game);
        }
        game.destroy();
    }

    private static void act(class_310 game, String action, String rest, UnaryOperator<class_437> modListConfig) {
        switch (action) {
            case "tick" -> {
                // Time moves only through this action, once by default; the game's own client runs
                // ticks on a timer by itself.
                for (int i = rest.isEmpty() ? 1 : Integer.parseInt(rest); i > 0; i--) game.tick();
            }
            case "press", "release", "key" -> {
                class_3675.class_306 key = class_3675.method_15981(rest);
                if (!action.equals("release")) input(game, key, 1);
                if (!action.equals("press")) input(game, key, 0);
            }
            case "move" -> {
                game.mouse.x = Double.parseDouble(rest.split(" ")[0]);
                game.mouse.y = Double.parseDouble(rest.split(" ")[1]);
            }
            case "scroll" -> game.field_1755.method_25401(game.mouse.x, game.mouse.y, 0, Double.parseDouble(rest));
            case "type" -> game.field_1755.charTyped(rest);
            case "click" -> {
                class_339 widget = game.field_1755.method_25396().stream()
                        .filter(child -> child instanceof class_339 w && w.field_22764 && w.text().equals(rest))
                        .map(class_339.class::cast).findFirst().orElseThrow(() -> new IllegalArgumentException("Nothing to click: " + rest));
                game.mouse.x = widget.method_46426() + widget.method_25368() / 2.0;
                game.mouse.y = widget.method_46427() + widget.method_25364() / 2.0;
                input(game, class_3675.method_15981("key.mouse.left"), 1);
                input(game, class_3675.method_15981("key.mouse.left"), 0);
            }
            case "set" -> game.field_1690.change(rest.split(" ", 2)[0], rest.split(" ", 2)[1], true);
            case "config" -> game.method_1507(modListConfig.apply(game.field_1755));
            case "focus" -> game.focused = rest.equals("on");
            default -> throw new IllegalArgumentException("Unknown action: " + action);
        }
    }

    private static void input(class_310 game, class_3675.class_306 key, int action) {
        if (key.mouse()) game.mouse.onPress(key.method_1444(), action);
        else game.keyboard.keyPress(key.method_1444(), action);
    }

    private static void print(class_310 game) {
        class_437 screen = game.field_1755;
        if (screen == null) {
            System.out.println("== in the world, no screen ==");
            return;
        }
        class_332 graphics = new class_332();
        screen.render(graphics, (int) game.mouse.x, (int) game.mouse.y, 0);
        System.out.println("== " + screen.field_22785.getString() + " ==");
        graphics.lines.forEach(line -> System.out.println("  " + line));
    }
}
