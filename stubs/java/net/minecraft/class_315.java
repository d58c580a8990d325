// Stand-in for Minecraft's Options: every option the mod tracks, sound volumes, skin parts and key mappings,
// read from options.txt ("name:value", the value being the option codec's JSON) at start and written by save.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.neoforged.neoforge.client.settings.KeyModifier;

public class class_315 {
    /**
     * Minecraft starts discrete_mouse_scroll switched off, not on as it is listed here.
     */
    private static final String SWITCHED_ON = "discrete_mouse_scroll rawMouseInput autoJump ao enableVsync bobView entityShadows "
            + "showAutosaveIndicator chatColors chatLinks chatLinksPrompt autoSuggestions onlyShowSecureChat hideMatchedNames narratorHotkey";
    private static final String SWITCHED_OFF = "invertYMouse touchscreen toggleCrouch toggleSprint operatorItemsTab fullscreen "
            + "reducedDebugInfo showSubtitles highContrast forceUnicodeFont japaneseGlyphVariants backgroundForChatOnly "
            + "darkMojangStudiosBackground hideLightningFlashes hideSplashTexts directionalAudio";
    /** id:min:max:default */
    private static final String WHOLE_NUMBERS = "fov:30:110:70 renderDistance:2:32:12 simulationDistance:5:32:12 maxFps:10:260:120 "
            + "guiScale:0:4:0 mipmapLevels:0:4:4 biomeBlendRadius:0:7:2 menuBackgroundBlurriness:0:10:5 prioritizeChunkUpdates:0:2:0 "
            + "attackIndicator:0:2:1 particles:0:2:0 chatVisibility:0:2:0 narrator:0:3:0";
    private static final String FRACTIONS = "mouseSensitivity:0:1:0.5 gamma:0:1:0.5 screenEffectScale:0:1:1 fovEffectScale:0:1:1 "
            + "glintSpeed:0:1:0.5 glintStrength:0:1:0.75 chatOpacity:0:1:1 chatLineSpacing:0:1:0 textBackgroundOpacity:0:1:0.5 "
            + "chatScale:0:1:1 chatWidth:0:1:1 chatHeightFocused:0:1:1 chatHeightUnfocused:0:1:0.4375 darknessEffectScale:0:1:1 "
            + "damageTiltStrength:0:1:1 entityDistanceScaling:0.5:5:1 mouseWheelSensitivity:0.01:10:1 chatDelay:0:6:0 "
            + "panoramaScrollSpeed:0:1:1 notificationDisplayTime:0.5:10:1";
    private final File optionsFile;
    private final Map<String, class_7172<?>> byName = new LinkedHashMap<>();
    private final Map<class_3419, class_7172<Double>> volumes = new EnumMap<>(class_3419.class);
    private final Set<class_1664> modelParts = EnumSet.allOf(class_1664.class);
    /**
     * Only five mappings; Minecraft's Options also has sneak, sprint, attack, use, the hotbar
     * slots and more.
     */
    public class_304[] field_1839 = {
            new class_304("key.forward", 87, "key.categories.movement"), new class_304("key.back", 83, "key.categories.movement"),
            new class_304("key.jump", 32, "key.categories.movement"), new class_304("key.inventory", 69, "key.categories.inventory"),
            new class_304("key.chat", 84, "key.categories.multiplayer")};

    public class_315(File gameDirectory, Consumer<class_315> registerKeys) {
        optionsFile = new File(gameDirectory, "options.txt");
        for (String id : SWITCHED_ON.split(" ")) byName.put(id, class_7172.bool("options." + id, true));
        for (String id : SWITCHED_OFF.split(" ")) byName.put(id, class_7172.bool("options." + id, false));
        for (String[] range : Arrays.stream(WHOLE_NUMBERS.split(" ")).map(r -> r.split(":")).toList()) {
            byName.put(range[0], class_7172.range("options." + range[0], Integer.parseInt(range[1]), Integer.parseInt(range[2]), Integer.parseInt(range[3])));
        }
        for (String[] range : Arrays.stream(FRACTIONS.split(" ")).map(r -> r.split(":")).toList()) {
            byName.put(range[0], class_7172.range("options." + range[0], Double.parseDouble(range[1]), Double.parseDouble(range[2]), Double.parseDouble(range[3])));
        }
        byName.put("renderClouds", class_7172.oneOf("options.renderClouds", List.of("true", "fast", "false")));
        byName.put("mainHand", class_7172.oneOf("options.mainHand", List.of("right", "left")));
        byName.put("soundDevice", class_7172.oneOf("options.soundDevice", class_4225.DEVICES));
        class_7172<class_5365> graphics = new class_7172<>("options.graphics", class_5365.field_25428, java.util.Optional::of,
                com.mojang.serialization.Codec.INT.xmap(id -> class_5365.values()[id], class_5365::ordinal), mode -> class_2561.method_43471(mode.key));
        graphics.tooltip = class_7919.method_47407(class_2561.method_43471("options.graphics.tooltip"));
        byName.put("graphicsMode", graphics);
        for (class_3419 source : class_3419.values()) {
            class_7172<Double> volume = class_7172.range("soundCategory." + source.method_14840(), 0.0, 1.0, 1.0);
            volume.onValueUpdate = value -> class_310.method_1551().method_1483().updateSourceVolume(source, value.floatValue());
            volumes.put(source, volume);
            byName.put("soundCategory_" + source.method_14840(), volume);
        }
        // Only asks for a reload, whose work at the next tick reads this option. Minecraft's
        // callback instead adds or removes the high-contrast pack among the selected packs and
        // reloads them.
        this.<Boolean>get("highContrast").onValueUpdate = value -> class_310.method_1551().method_1513();
        this.<String>get("soundDevice").onValueUpdate = value -> class_310.method_1551().method_1483().reload();
        this.<Boolean>get("directionalAudio").onValueUpdate = value -> class_310.method_1551().method_1483().reload();
        registerKeys.accept(this);
        load();
    }

    @SuppressWarnings("unchecked")
    private <T> class_7172<T> get(String id) { return (class_7172<T>) byName.get(id); }

    public class_7172<?> method_42495() { return get("mouseSensitivity"); }
    public class_7172<?> method_42438() { return get("invertYMouse"); }
    public class_7172<?> method_41806() { return get("mouseWheelSensitivity"); }
    public class_7172<?> method_42439() { return get("discrete_mouse_scroll"); }
    public class_7172<?> method_41807() { return get("rawMouseInput"); }
    public class_7172<?> method_42446() { return get("touchscreen"); }
    public class_7172<?> method_42423() { return get("autoJump"); }
    public class_7172<?> method_42449() { return get("toggleCrouch"); }
    public class_7172<?> method_42450() { return get("toggleSprint"); }
    public class_7172<?> method_47395() { return get("operatorItemsTab"); }
    public class_7172<?> method_41808() { return get("fov"); }
    public class_7172<?> method_42534() { return get("graphicsMode"); }
    public class_7172<?> method_42503() { return get("renderDistance"); }
    public class_7172<?> method_42510() { return get("simulationDistance"); }
    public class_7172<?> method_41798() { return get("prioritizeChunkUpdates"); }
    public class_7172<?> method_41792() { return get("ao"); }
    public class_7172<?> method_42524() { return get("maxFps"); }
    public class_7172<?> method_42433() { return get("enableVsync"); }
    public class_7172<?> method_42448() { return get("bobView"); }
    public class_7172<?> method_42474() { return get("guiScale"); }
    public class_7172<?> method_42565() { return get("attackIndicator"); }
    public class_7172<?> method_42473() { return get("gamma"); }
    public class_7172<?> method_42528() { return get("renderClouds"); }
    public class_7172<?> method_42447() { return get("fullscreen"); }
    public class_7172<?> method_42475() { return get("particles"); }
    public class_7172<Integer> method_42563() { return get("mipmapLevels"); }
    public class_7172<?> method_42435() { return get("entityShadows"); }
    public class_7172<?> method_42453() { return get("screenEffectScale"); }
    public class_7172<?> method_42517() { return get("entityDistanceScaling"); }
    public class_7172<?> method_42454() { return get("fovEffectScale"); }
    public class_7172<?> method_42452() { return get("showAutosaveIndicator"); }
    public class_7172<?> method_48580() { return get("glintSpeed"); }
    public class_7172<?> method_48581() { return get("glintStrength"); }
    public class_7172<?> method_57702() { return get("menuBackgroundBlurriness"); }
    public class_7172<?> method_41805() { return get("biomeBlendRadius"); }
    public class_7172<?> method_42539() { return get("chatVisibility"); }
    public class_7172<?> method_42427() { return get("chatColors"); }
    public class_7172<?> method_42429() { return get("chatLinks"); }
    public class_7172<?> method_42431() { return get("chatLinksPrompt"); }
    public class_7172<?> method_42542() { return get("chatOpacity"); }
    public class_7172<?> method_42546() { return get("chatLineSpacing"); }
    public class_7172<?> method_42550() { return get("textBackgroundOpacity"); }
    public class_7172<?> method_42554() { return get("chatScale"); }
    public class_7172<?> method_42556() { return get("chatWidth"); }
    public class_7172<?> method_41803() { return get("chatHeightFocused"); }
    public class_7172<?> method_41801() { return get("chatHeightUnfocused"); }
    public class_7172<?> method_42561() { return get("chatDelay"); }
    public class_7172<?> method_42425() { return get("autoSuggestions"); }
    public class_7172<?> method_42442() { return get("reducedDebugInfo"); }
    public class_7172<?> method_44026() { return get("onlyShowSecureChat"); }
    public class_7172<?> method_42451() { return get("hideMatchedNames"); }
    public class_7172<?> method_42476() { return get("narrator"); }
    public class_7172<?> method_42443() { return get("showSubtitles"); }
    public class_7172<Boolean> method_49600() { return get("highContrast"); }
    public class_7172<?> method_42437() { return get("forceUnicodeFont"); }
    public class_7172<?> method_57018() { return get("japaneseGlyphVariants"); }
    public class_7172<?> method_42445() { return get("backgroundForChatOnly"); }
    public class_7172<?> method_41772() { return get("darkMojangStudiosBackground"); }
    public class_7172<?> method_41784() { return get("hideLightningFlashes"); }
    public class_7172<?> method_54581() { return get("hideSplashTexts"); }
    public class_7172<?> method_42472() { return get("darknessEffectScale"); }
    public class_7172<?> method_48974() { return get("damageTiltStrength"); }
    public class_7172<?> method_45581() { return get("panoramaScrollSpeed"); }
    public class_7172<?> method_48191() { return get("notificationDisplayTime"); }
    public class_7172<?> method_53530() { return get("narratorHotkey"); }
    public class_7172<?> method_42552() { return get("mainHand"); }
    public class_7172<String> method_42477() { return get("soundDevice"); }
    public class_7172<?> method_42444() { return get("directionalAudio"); }

    public class_7172<Double> method_45578(class_3419 source) { return volumes.get(source); }

    public boolean method_32594(class_1664 part) { return modelParts.contains(part); }

    /**
     * Only changes the set; Minecraft's Options also sends the skin parts to the server.
     */
    public void method_1631(class_1664 part, boolean enabled) {
        if (enabled) modelParts.add(part);
        else modelParts.remove(part);
    }

    private void load() {
        try {
            for (String line : optionsFile.exists() ? Files.readAllLines(optionsFile.toPath()) : List.<String>of()) {
                String[] setting = line.split(":", 2);
                try {
                    change(setting[0], setting[1], false);
                } catch (RuntimeException skipped) {
                    System.err.println("Skipping bad option: " + line);
                }
            }
        } catch (IOException unreadable) {
            System.err.println("Failed to load options: " + unreadable);
        }
        class_304.method_1426();
    }

    /**
     * Sets a setting by its options-file name from its options-file text: as its control would (change callbacks, and a
     * key binding is saved at once), or quietly while the file loads.
     */
    public void change(String name, String text, boolean asControl) {
        if (byName.containsKey(name)) {
            byName.get(name).load(text, asControl);
        } else if (name.startsWith("modelPart_") && text.matches("true|false")) {
            method_1631(class_1664.valueOf(name.substring(10).toUpperCase()), Boolean.parseBoolean(text));
        } else if (name.startsWith("key_")) {
            class_304 key = Arrays.stream(field_1839).filter(k -> name.equals("key_" + k.method_1431())).findFirst().orElseThrow(() -> new IllegalArgumentException("Unknown key mapping: " + name));
            String[] binding = text.split(":");
            key.setKeyModifierAndCode(binding.length > 1 ? KeyModifier.valueOf(binding[1]) : KeyModifier.NONE, class_3675.method_15981(binding[0]));
            if (asControl) {
                class_304.method_1426();
                method_1640();
            }
        } else {
            throw new IllegalArgumentException("Unknown setting: " + name);
        }
    }

    public void method_1640() {
        // No version line is written. Minecraft's Options writes the data version first and uses
        // it to update an older file on load.
        List<String> lines = new ArrayList<>();
        byName.forEach((name, option) -> lines.add(name + ":" + option.saved()));
        for (class_304 key : field_1839) {
            lines.add("key_" + key.method_1431() + ":" + key.method_1428() + (key.getKeyModifier() == KeyModifier.NONE ? "" : ":" + key.getKeyModifier()));
        }
        for (class_1664 part : class_1664.values()) lines.add("modelPart_" + part.method_7429() + ":" + modelParts.contains(part));
        try {
            Files.write(optionsFile.toPath(), lines);
        } catch (IOException failed) {
            System.err.println("Failed to save options: " + failed);
        }
    }
}
