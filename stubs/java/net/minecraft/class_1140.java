// Stand-in for Minecraft's SoundEngine: volume changes are handed to its sound thread, which runs them at the next tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class class_1140 {
    private final class_315 options;
    private final class_4225 library = new class_4225();
    private boolean loaded;
    private final ExecutorService soundThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Sound thread");
        thread.setDaemon(true);
        return thread;
    });
    private final List<Runnable> queued = new ArrayList<>();
    private final Executor executor = queued::add;
    private final Map<class_3419, Float> volumes = new EnumMap<>(class_3419.class);

    class_1140(class_315 options) {
        this.options = options;
        reload();
    }

    void reload() {
        loaded = false;
        library.open(options.method_42477().method_41753());
        loaded = true;
    }

    /**
     * Queues the change even while nothing is loaded; Minecraft's SoundEngine skips volume updates
     * unless it is loaded.
     */
    void updateCategoryVolume(class_3419 source, float volume) {
        executor.execute(() -> volumes.put(source, volume));
    }

    void runSoundThread() {
        List<Runnable> tasks = List.copyOf(queued);
        queued.clear();
        CompletableFuture.runAsync(() -> tasks.forEach(Runnable::run), soundThread).exceptionally(failure -> {
            System.err.println("Sound task failed: " + failure);
            return null;
        }).join();
    }
}
