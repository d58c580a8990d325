// Stand-in for FML's loader: reads the mod id from META-INF/neoforge.mods.toml, finds its @Mod class on the class
// path, constructs it with a real event bus and a ModContainer, posts RegisterKeyMappingsEvent once the game's options
// exist, then runs the stand-in game; the mod list's config button asks the container for its IConfigScreenFactory.
// Start options: --gameDir DIR, --mods a,b (more mods to count as loaded), --gpuWarning "renderer;vendor;version".
package net.neoforged.fml.loading;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public final class FMLLoader {
    private FMLLoader() {}

    public static boolean isProduction() { return !Boolean.getBoolean("neoforge.development"); }

    public static void main(String[] args) throws Exception {
        String toml = new String(ClassLoader.getSystemResourceAsStream("META-INF/neoforge.mods.toml").readAllBytes(), StandardCharsets.UTF_8);
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(toml);
        if (!modId.find()) throw new IllegalStateException("No modId in neoforge.mods.toml");
        ModList.get().add(modId.group(1));
        List.of(Main.option(args, "--mods", "").split(",")).forEach(ModList.get()::add);
        IEventBus bus = BusBuilder.builder().build();
        ModContainer container = new ModContainer();
        Map<Class<?>, Object> arguments = Map.of(IEventBus.class, bus, ModContainer.class, container, Dist.class, Dist.CLIENT);
        // Takes the first public constructor and passes null for any parameter type missing from
        // arguments; FML instead refuses a constructor with other parameter types.
        Constructor<?> constructor = modClass(modId.group(1)).getConstructors()[0];
        constructor.newInstance(Arrays.stream(constructor.getParameterTypes()).map(arguments::get).toArray());
        Main.run(args, options -> bus.post(new RegisterKeyMappingsEvent(options)),
                parent -> container.getCustomExtension(IConfigScreenFactory.class).map(factory -> factory.createScreen(container, parent)).orElse(parent));
    }

    /** The class on the class path's folders whose @Mod names this mod id for the client. */
    private static Class<?> modClass(String id) throws IOException, ClassNotFoundException {
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path root = Path.of(entry);
            if (!Files.isDirectory(root)) continue;
            List<Path> marked;
            try (Stream<Path> files = Files.walk(root)) {
                marked = files.filter(file -> file.toString().endsWith(".class") && contains(file, "Lnet/neoforged/fml/common/Mod;")).toList();
            }
            for (Path file : marked) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                Mod mod = Class.forName(name).getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(id) && Arrays.asList(mod.dist()).contains(Dist.CLIENT)) return Class.forName(name);
            }
        }
        throw new ClassNotFoundException("No @Mod(\"" + id + "\") class");
    }

    private static boolean contains(Path file, String text) {
        try {
            return new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains(text);
        } catch (IOException unreadable) {
            return false;
        }
    }
}
