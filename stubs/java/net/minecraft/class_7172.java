// Stand-in for Minecraft's OptionInstance: a value with its codec, the set of values it accepts, a caption,
// a "Caption: value" formatter and a change callback.
package net.minecraft;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public class class_7172<T> {
    private final class_2561 caption;
    private final Function<T, class_2561> toString;
    private final class_7178<T> values;
    private final Codec<T> codec;
    Consumer<T> onValueUpdate = value -> {};
    class_7919 tooltip;
    private T value;

    class_7172(String captionKey, T value, class_7178<T> values, Codec<T> codec, Function<T, class_2561> valueText) {
        this.caption = class_2561.method_43471(captionKey);
        this.toString = shown -> class_2561.method_43469("options.generic_value", caption, valueText.apply(shown));
        this.value = value;
        this.values = values;
        this.codec = codec;
    }

    static class_7172<Boolean> bool(String captionKey, boolean value) {
        return new class_7172<>(captionKey, value, Optional::of, Codec.BOOL, on -> on ? class_5244.field_24332 : class_5244.field_24333);
    }

    static class_7172<Integer> range(String captionKey, int min, int max, int value) {
        return new class_7172<>(captionKey, value, v -> Optional.of(v).filter(x -> x >= min && x <= max), Codec.INT,
                v -> class_2561.method_43470(v.toString()));
    }

    static class_7172<Double> range(String captionKey, double min, double max, double value) {
        return new class_7172<>(captionKey, value, v -> Optional.of(v).filter(x -> x >= min && x <= max), Codec.DOUBLE,
                v -> class_2561.method_43470(Math.round(v * 100) + "%"));
    }

    static class_7172<String> oneOf(String captionKey, List<String> names) {
        return new class_7172<>(captionKey, names.getFirst(), v -> Optional.of(v).filter(names::contains), Codec.STRING, class_2561::method_43470);
    }

    public T method_41753() { return value; }

    public void method_41748(T value) {
        // An illegal value throws here, whereas the game's OptionInstance logs an error and falls
        // back to the option's initial value.
        T accepted = values.validateValue(value).orElseThrow(() -> new IllegalArgumentException("Illegal option value " + value));
        if (!accepted.equals(this.value)) {
            this.value = accepted;
            onValueUpdate.accept(accepted);
        }
    }

    public Codec<T> method_42404() { return codec; }

    public class_7178<T> method_41754() { return values; }

    /**
     * The options argument and onValueChanged are ignored, and the control only shows "Caption:
     * value"; the game's version builds a control that changes the value and passes each new value
     * to onValueChanged.
     */
    public class_339 createButton(class_315 options, int x, int y, int width, Consumer<T> onValueChanged) {
        class_339 control = new class_339(x, y, width, 20, caption) {
            @Override
            public class_2561 method_25369() { return toString.apply(value); }
        };
        control.method_47400(tooltip);
        return control;
    }

    /** Reads the options-file text: quietly when the file loads, or as a control sets it. */
    void load(String text, boolean asControl) {
        T parsed = codec.parse(JsonOps.INSTANCE, JsonParser.parseString(text)).getOrThrow();
        if (asControl) method_41748(parsed);
        else value = values.validateValue(parsed).orElseThrow();
    }

    String saved() { return codec.encodeStart(JsonOps.INSTANCE, value).getOrThrow().toString(); }

    public interface class_7178<T> {
        Optional<T> validateValue(T value);
    }
}
