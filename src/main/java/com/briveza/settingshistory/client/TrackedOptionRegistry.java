/*
 * Builds an ordered allow-list of client settings and wraps each one in a Tracked adapter that
 * reads its current value as JSON, validates a candidate, formats it for display and writes it
 * back. The settings covered are option instances, per-source sound volumes, model-part toggles
 * and key bindings. snapshot reads every entry into an ordered map. apply writes a value and
 * starts any renderer reload that id needs. effectsApplied and persisted let a caller check
 * whether the sound or resource state has caught up and whether the options file already holds the
 * value. The entries map is shared by all of these, and refreshKeys rebuilds only its key_ part.
 */
package com.briveza.settingshistory.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.briveza.settingshistory.Constants;
import com.briveza.settingshistory.mixin.OptionInstanceAccessor;
import com.briveza.settingshistory.mixin.OptionValueSetAccessor;
import com.briveza.settingshistory.mixin.OptionsAccessor;
import com.briveza.settingshistory.mixin.SoundEngineAccessor;
import com.briveza.settingshistory.mixin.SoundManagerAccessor;
import com.mojang.serialization.JsonOps;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1664;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_3419;
import net.minecraft.class_5244;
import net.minecraft.class_5365;
import net.minecraft.class_7172;

/**
 * Explicit registry of the settings Settings History is allowed to persist.
 * Entries are descriptors around normal Minecraft option objects; they never
 * construct or own values.
 */
public final class TrackedOptionRegistry {
    /**
     * Adapter contract: read returns the live value, valid must hold before set is called, and
     * format only renders text. The default matchesDisk parses the file text as JSON and compares
     * it with the value, so the text "true" matches JsonPrimitive true, and malformed text yields
     * false instead of throwing.
     */
    public interface Tracked {
        String id();
        class_2561 label();
        JsonElement read();
        boolean valid(JsonElement value);
        class_2561 format(JsonElement value);
        void set(JsonElement value);
        /**
         * Only option-backed entries override this, so model parts and key bindings always report
         * false.
         */
        default boolean fabulous(JsonElement value) { return false; }
        default boolean matchesDisk(String serialized, JsonElement semanticValue) {
            try { return JsonParser.parseString(serialized).equals(semanticValue); }
            catch (RuntimeException invalid) { return false; }
        }
    }

    private final class_310 minecraft;
    private final KeyBindingBridge keys;
    /**
     * Insertion order is registration order, which fixes the order of snapshot results.
     */
    private final Map<String, Tracked> entries = new LinkedHashMap<>();
    /**
     * Identity keys mean a lookup succeeds only with the exact registered instance, not an equal
     * one.
     */
    private final Map<class_7172<?>, String> optionIds = new IdentityHashMap<>();
    /**
     * Ids whose most recent read failed, kept so each failure streak is logged once.
     */
    private final Set<String> unreadable = new HashSet<>();

    /**
     * Option entries are registered first, then one entry per sound source and model part, and key
     * bindings last, through refreshKeys.
     */
    public TrackedOptionRegistry(class_310 minecraft, KeyBindingBridge keys) {
        this.minecraft = minecraft;
        this.keys = keys;
        class_315 options = minecraft.field_1690;
        // Explicit allow-list. Only real, persistable options.
        option("mouseSensitivity", options.method_42495());
        option("invertYMouse", options.method_42438());
        option("mouseWheelSensitivity", options.method_41806());
        option("discrete_mouse_scroll", options.method_42439());
        option("rawMouseInput", options.method_41807());
        option("touchscreen", options.method_42446());
        option("autoJump", options.method_42423());
        option("toggleCrouch", options.method_42449());
        option("toggleSprint", options.method_42450());
        option("operatorItemsTab", options.method_47395());
        option("fov", options.method_41808());
        option("graphicsMode", options.method_42534());
        option("renderDistance", options.method_42503());
        option("simulationDistance", options.method_42510());
        option("prioritizeChunkUpdates", options.method_41798());
        option("ao", options.method_41792());
        option("maxFps", options.method_42524());
        option("enableVsync", options.method_42433());
        option("bobView", options.method_42448());
        option("guiScale", options.method_42474());
        option("attackIndicator", options.method_42565());
        option("gamma", options.method_42473());
        option("renderClouds", options.method_42528());
        option("fullscreen", options.method_42447());
        option("particles", options.method_42475());
        option("mipmapLevels", options.method_42563());
        option("entityShadows", options.method_42435());
        option("screenEffectScale", options.method_42453());
        option("entityDistanceScaling", options.method_42517());
        option("fovEffectScale", options.method_42454());
        option("showAutosaveIndicator", options.method_42452());
        option("glintSpeed", options.method_48580());
        option("glintStrength", options.method_48581());
        option("menuBackgroundBlurriness", options.method_57702());
        option("biomeBlendRadius", options.method_41805());
        option("chatVisibility", options.method_42539());
        option("chatColors", options.method_42427());
        option("chatLinks", options.method_42429());
        option("chatLinksPrompt", options.method_42431());
        option("chatOpacity", options.method_42542());
        option("chatLineSpacing", options.method_42546());
        option("textBackgroundOpacity", options.method_42550());
        option("chatScale", options.method_42554());
        option("chatWidth", options.method_42556());
        option("chatHeightFocused", options.method_41803());
        option("chatHeightUnfocused", options.method_41801());
        option("chatDelay", options.method_42561());
        option("autoSuggestions", options.method_42425());
        option("reducedDebugInfo", options.method_42442());
        option("onlyShowSecureChat", options.method_44026());
        option("hideMatchedNames", options.method_42451());
        option("narrator", options.method_42476());
        option("showSubtitles", options.method_42443());
        option("highContrast", options.method_49600());
        option("forceUnicodeFont", options.method_42437());
        option("japaneseGlyphVariants", options.method_57018());
        option("backgroundForChatOnly", options.method_42445());
        option("darkMojangStudiosBackground", options.method_41772());
        option("hideLightningFlashes", options.method_41784());
        option("hideSplashTexts", options.method_54581());
        option("darknessEffectScale", options.method_42472());
        option("damageTiltStrength", options.method_48974());
        option("panoramaScrollSpeed", options.method_45581());
        option("notificationDisplayTime", options.method_48191());
        option("narratorHotkey", options.method_53530());
        option("mainHand", options.method_42552());
        option("soundDevice", options.method_42477());
        option("directionalAudio", options.method_42444());
        // Each source gets its own id of the form soundCategory_ plus the source name, backed by
        // that source's volume option.
        for (class_3419 source : class_3419.values()) {
            option("soundCategory_" + source.method_14840(), options.method_45578(source));
        }
        // Model-part entries accept only JSON booleans and render one of two fixed texts.
        for (class_1664 part : class_1664.values()) {
            String id = "modelPart_" + part.method_7429();
            entries.put(id, new Tracked() {
                public String id() { return id; }
                public class_2561 label() { return part.method_7428(); }
                public JsonElement read() { return new JsonPrimitive(options.method_32594(part)); }
                public boolean valid(JsonElement value) { return value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean(); }
                public class_2561 format(JsonElement value) { return value.getAsBoolean() ? class_5244.field_24332 : class_5244.field_24333; }
                public void set(JsonElement value) { options.method_1631(part, value.getAsBoolean()); }
            });
        }
        refreshKeys();
    }

    /**
     * Clears every key_ entry before rebuilding, so bindings that no longer exist disappear. The
     * keySet view's removeIf removes the mappings themselves.
     */
    public void refreshKeys() {
        entries.keySet().removeIf(id -> id.startsWith("key_"));
        Set<String> duplicateIds = new HashSet<>();
        for (class_304 key : minecraft.field_1690.field_1839) {
            String id = "key_" + key.method_1431();
            // A third or later key with an already dropped id is skipped here, so it cannot re-add
            // the entry.
            if (duplicateIds.contains(id)) continue;
            // Ids claimed by more than one key are dropped entirely
            if (entries.containsKey(id)) {
                // For example, if three keys share one name, the first adds the entry, the second
                // removes it and records the id, and the third is skipped, which leaves no entry.
                entries.remove(id);
                duplicateIds.add(id);
                continue;
            }
            entries.put(id, new Tracked() {
                public String id() { return id; }
                public class_2561 label() { return class_2561.method_43471(key.method_1431()); }
                public JsonElement read() { return keys.read(key); }
                public boolean valid(JsonElement value) { return keys.valid(value); }
                public class_2561 format(JsonElement value) { return keys.format(value); }
                // Expects a JSON object with string fields key and modifier; any other shape
                // throws before anything is written.
                public void set(JsonElement value) { keys.set(key, value.getAsJsonObject().get("key").getAsString(), value.getAsJsonObject().get("modifier").getAsString()); class_304.method_1426(); }
                // Key values are compared as the exact serialized text keys produces, not as
                // parsed JSON.
                public boolean matchesDisk(String serialized, JsonElement semanticValue) { return keys.serialized(semanticValue).equals(serialized); }
            });
        }
    }

    /**
     * Returns null for an instance that was never registered.
     */
    public String idFor(class_7172<?> option) { return optionIds.get(option); }

    /**
     * Registers the option under its id in both maps, so idFor and get resolve to the same entry.
     */
    private <T> void option(String id, class_7172<T> option) {
        optionIds.put(option, id);
        entries.put(id, new Tracked() {
            // The cast goes through Object because the option type does not implement the accessor
            // interface in source; it only works once the mixin has applied it.
            private OptionInstanceAccessor<T> accessor() { return (OptionInstanceAccessor<T>) (Object) option; }
            public String id() { return id; }
            public class_2561 label() { return accessor().settingsHistory$caption(); }
            // getOrThrow turns an encoding failure into an exception, which snapshot catches and
            // logs.
            public JsonElement read() { return option.method_42404().encodeStart(JsonOps.INSTANCE, option.method_41753()).getOrThrow(); }
            // Accepts only values the option's value set keeps unchanged and that re-encode to the same JSON
            private Optional<T> decode(JsonElement value) {
                try {
                    return option.method_42404().parse(JsonOps.INSTANCE, value).result()
                            .filter(candidate -> ((OptionValueSetAccessor) option.method_41754()).settingsHistory$validate(candidate)
                                    .filter(validated -> Objects.equals(validated, candidate)).isPresent()
                                    && option.method_42404().encodeStart(JsonOps.INSTANCE, candidate).result()
                                    .filter(value::equals).isPresent());
                } catch (RuntimeException invalid) {
                    return Optional.empty();
                }
            }
            // valid, fabulous and set all run the same decode, so set accepts exactly what valid
            // accepts.
            public boolean valid(JsonElement value) { return decode(value).isPresent(); }
            public boolean fabulous(JsonElement value) {
                // True only when the value decodes and equals the single constant
                // class_5365.field_25429.
                return decode(value).filter(class_5365.field_25429::equals).isPresent();
            }
            // Parses without the validation in decode, so it can still show a value that valid
            // rejects; only an unparsable value shows the unavailable text.
            public class_2561 format(JsonElement value) {
                T decoded = option.method_42404().parse(JsonOps.INSTANCE, value).result().orElse(null);
                if (decoded == null) return class_2561.method_43471("settings_history.value.unavailable");
                String text = accessor().settingsHistory$formatter().apply(decoded).getString();
                String labelText = label().getString();
                // Strips a leading caption: with label FOV and formatted text FOV: 70, the result
                // is 70.
                if (text.startsWith(labelText + ": ")) text = text.substring(labelText.length() + 2);
                return class_2561.method_43470(text);
            }
            // An invalid value throws NoSuchElementException and the option is left unchanged.
            public void set(JsonElement value) { option.method_41748(decode(value).orElseThrow()); }
        });
    }

    public Tracked get(String id) { return entries.get(id); }

    /**
     * Entries whose read throws are left out of the result rather than failing the whole snapshot.
     */
    public Map<String, JsonElement> snapshot() {
        Map<String, JsonElement> result = new LinkedHashMap<>();
        entries.forEach((id, tracked) -> {
            try {
                result.put(id, tracked.read());
                // A successful read clears the failure mark, so a later failure warns again.
                unreadable.remove(id);
            } catch (RuntimeException readFailure) {
                // add returns false when the id is already marked, which suppresses repeated
                // warnings.
                if (unreadable.add(id)) Constants.LOG.warn("Settings History cannot read setting {}", id, readFailure);
            }
        });
        return result;
    }

    /** Applies a value and performs the renderer refresh it needs. */
    public CompletableFuture<Void> apply(Tracked option, JsonElement value) {
        // The value is written before any refresh; if set throws, no refresh runs.
        option.set(value);
        return switch (option.id()) {
            case "graphicsMode", "renderDistance", "prioritizeChunkUpdates", "renderClouds" -> {
                // The reload runs synchronously, so the returned future is already complete.
                minecraft.field_1769.method_3279();
                yield CompletableFuture.completedFuture(null);
            }
            case "mipmapLevels" -> {
                // The mipmap value is read back from the options after set, then passed on, and
                // the caller gets the pending future from method_1513.
                minecraft.method_24041(minecraft.field_1690.method_42563().method_41753());
                yield minecraft.method_1513();
            }
            // Every other id takes effect without extra work.
            default -> CompletableFuture.completedFuture(null);
        };
    }

    /** False means a lifecycle effect (resource packs, sounds) has not settled yet. */
    public boolean effectsApplied(Tracked option, JsonElement actual) {
        if (option.id().equals("highContrast"))
            return minecraft.method_1520().method_29210().contains("high_contrast") == actual.getAsBoolean();
        if (option.id().startsWith("soundCategory_") || option.id().equals("soundDevice") || option.id().equals("directionalAudio")) {
            SoundEngineAccessor engine = (SoundEngineAccessor) ((SoundManagerAccessor) minecraft.method_1483()).settingsHistory$engine();
            // Not settled while the engine reports it is not loaded or while the library check
            // returns true.
            if (!engine.settingsHistory$loaded() || engine.settingsHistory$library().method_38724()) return false;
            if (option.id().equals("soundDevice") && !actual.getAsString().isEmpty())
                return actual.getAsString().equals(engine.settingsHistory$library().method_38722());
        }
        return true;
    }

    /** Reads the options file to check whether the value has been saved. */
    public boolean persisted(Tracked option, JsonElement value) {
        try {
            Path path = ((OptionsAccessor) minecraft.field_1690).settingsHistory$optionsFile().toPath();
            // Bounded so a corrupt or oversized file never causes a huge allocation.
            if (Files.size(path) > 4 * 1024 * 1024) return false;
            for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
                // The colon is part of the prefix, so the line chatLinksPrompt:... does not match
                // the id chatLinks. Only the first matching line is checked; for fov:0.5 the text
                // 0.5 is compared.
                if (line.startsWith(option.id() + ":")) {
                    return option.matchesDisk(line.substring(option.id().length() + 1), value);
                }
            }
        } catch (Exception ignored) {}
        // Reached when no line starts with the id and a colon.
        return false;
    }
}
