// Stand-in for Minecraft's text component (Component): literal or translatable contents with appended parts,
// translated from every assets/*/lang/en_us.json in the class path's folders; a missing key shows as itself.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class class_2561 {
    private static final Map<String, String> LANGUAGE = new HashMap<>();
    private final Object contents;
    private final List<class_2561> siblings = new ArrayList<>();

    static {
        // Only lang files in class path folders are read, never ones inside jars, and only en_us.
        // Minecraft loads en_us and the selected language from every resource pack.
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            try (Stream<Path> files = Files.walk(Path.of(entry, "assets"), 3)) {
                files.filter(file -> file.endsWith(Path.of("lang", "en_us.json"))).forEach(class_2561::load);
            } catch (IOException notAFolderWithAssets) {
                // a jar, or a folder without assets
            }
        }
    }

    private static void load(Path file) {
        try (var reader = Files.newBufferedReader(file)) {
            JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
        } catch (IOException unreadable) {
            System.err.println("Cannot read " + file);
        }
    }

    private class_2561(Object contents) {
        this.contents = contents;
    }

    public static class_2561 method_43470(String text) { return new class_2561(text); }

    public static class_2561 method_43471(String key) { return new class_2561(new class_2588(key, new Object[0])); }

    public static class_2561 method_43469(String key, Object... args) { return new class_2561(new class_2588(key, args)); }

    /** A literal's String, or the class_2588 of a translation. */
    public Object method_10851() { return contents; }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5481 method_30937() { return new class_5481(getString()); }

    public String getString() {
        StringBuilder text = new StringBuilder(contents instanceof class_2588 translation
                ? translation.text(LANGUAGE.getOrDefault(translation.method_11022(), translation.method_11022()))
                : (String) contents);
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }
}
