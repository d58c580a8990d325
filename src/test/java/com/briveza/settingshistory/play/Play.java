package com.briveza.settingshistory.play;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.neoforged.fml.loading.FMLLoader;

/**
 * Starts the stand-in game the way a start command does, types the player's actions and returns
 * the screens it printed: the first one, then one after each action.
 */
public final class Play {
    public interface Start { void main(String[] args) throws Exception; }

    public static final Start FABRIC = FabricLoader::main;
    public static final Start NEOFORGE = FMLLoader::main;

    public static List<String> run(Start start, Path gameDir, List<String> options, String... actions) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", actions).getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        List<String> args = new ArrayList<>(List.of("--gameDir", gameDir.toString()));
        args.addAll(options);
        try {
            start.main(args.toArray(String[]::new));
        } finally {
            // Restored even when the game throws, so later tests print to the real stream again.
            System.setOut(out);
        }
        String text = printed.toString(StandardCharsets.UTF_8);
        // Splits before each line that starts with "== " and keeps that header, so "== A ==\nx\n==
        // B ==\n" gives two screens.
        return List.of(text.split("(?m)^(?=== )"));
    }
}
