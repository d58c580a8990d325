// Stand-in for Minecraft's SoundManager.
package net.minecraft;

public class class_1144 {
    private final class_1140 soundEngine;

    class_1144(class_315 options) {
        soundEngine = new class_1140(options);
    }

    void updateSourceVolume(class_3419 source, float volume) { soundEngine.updateCategoryVolume(source, volume); }

    void reload() { soundEngine.reload(); }

    void tick() { soundEngine.runSoundThread(); }
}
