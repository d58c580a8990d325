// Stand-in for Fabric Loader: reads fabric.mod.json, runs the client entrypoints before the game makes its options,
// then runs the stand-in game; Mod Menu's config button opens the modmenu entrypoint's screen.
// Start options: --gameDir DIR, --mods a,b (more mods to count as loaded), --gpuWarning "renderer;vendor;version".
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.client.main.Main;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Set<String> mods = new HashSet<>();

    public static FabricLoader getInstance() { return INSTANCE; }

    public boolean isModLoaded(String id) { return mods.contains(id); }

    public boolean isDevelopmentEnvironment() { return Boolean.getBoolean("fabric.development"); }

    public static void main(String[] args) throws Exception {
        JsonObject mod;
        try (var reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        INSTANCE.mods.add(mod.get("id").getAsString());
        INSTANCE.mods.addAll(List.of(Main.option(args, "--mods", "").split(",")));
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Each entry must be a class name built with its no-argument constructor. Fabric Loader's
        // default adapter also takes a Class::member reference, and an object entry with an
        // adapter, which getAsString rejects here.
        for (JsonElement client : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(client.getAsString())).onInitializeClient();
        }
        ConfigScreenFactory<?> config = entrypoints.has("modmenu")
                ? ((ModMenuApi) create(entrypoints.getAsJsonArray("modmenu").get(0).getAsString())).getModConfigScreenFactory()
                : parent -> parent;
        Main.run(args, options -> options.field_1839 = KeyBindingHelper.withModdedKeys(options.field_1839), config::create);
    }

    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
