// Stand-in for Minecraft's client (Minecraft): options, screens, ticks, the client thread's task queue, resource reloads
// and the sound manager. Work that other threads do (a reload, the sound thread's tasks) finishes at the next tick.
package net.minecraft;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

public class class_310 {
    private static class_310 instance;
    public final File field_1697;
    public final class_315 field_1690;
    public class_437 field_1755;
    /** The player: null out of a world. */
    public Object field_1724;
    public final class_761 field_1769 = new class_761();
    public final class_309 keyboard = new class_309(this);
    public final class_312 mouse = new class_312(this);
    public boolean focused = true;
    final class_327 font = new class_327();
    private final class_3283 resourcePacks = new class_3283();
    private final class_1144 soundManager;
    private final class_5407 gpuWarnlist;
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final List<CompletableFuture<Void>> reloads = new ArrayList<>();

    public class_310(File gameDirectory, Consumer<class_315> registerKeys, List<String> gpuWarning) {
        instance = this;
        field_1697 = gameDirectory;
        gameDirectory.mkdirs();
        field_1690 = new class_315(gameDirectory, registerKeys);
        soundManager = new class_1144(field_1690);
        gpuWarnlist = new class_5407(gpuWarning);
        method_1513();
        method_1507(new class_442());
    }

    public static class_310 method_1551() { return instance; }

    /** The loading overlay, shown while resources reload. */
    public Object method_18506() { return reloads.isEmpty() ? null : reloads; }

    public boolean method_1569() { return focused; }

    public boolean method_18854() { return Thread.currentThread() == thread; }

    /** Runs the task now on the client thread; from another thread it waits for the next tick. */
    public void execute(Runnable task) {
        if (method_18854()) task.run();
        else tasks.add(task);
    }

    /**
     * Unlike the game, the replaced screen gets no removal call, and every screen is laid out at
     * 427 by 240 rather than at the window's scaled size.
     */
    public void method_1507(class_437 screen) {
        if (screen == null && field_1724 == null) screen = new class_442();
        field_1755 = screen;
        if (screen != null) screen.init(this, 427, 240);
    }

    public void joinWorld() {
        field_1724 = "Player";
        method_1507(null);
    }

    public class_5407 method_30049() { return gpuWarnlist; }

    public class_3283 method_1520() { return resourcePacks; }

    public class_1144 method_1483() { return soundManager; }

    /** Sets the textures' mipmap levels; the stand-in has no textures. */
    public void method_24041(int levels) {}

    public CompletableFuture<Void> method_1513() {
        CompletableFuture<Void> reload = new CompletableFuture<>();
        reloads.add(reload);
        return reload;
    }

    public void tick() {
        for (CompletableFuture<Void> reload : List.copyOf(reloads)) {
            CompletableFuture.runAsync(() -> {
                resourcePacks.select(field_1690.method_49600().method_41753());
                reload.complete(null);
            }).join();
        }
        reloads.clear();
        soundManager.tick();
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (field_1755 != null) field_1755.method_25393();
    }

    public void destroy() {
        System.out.println("Stopping!");
    }
}
