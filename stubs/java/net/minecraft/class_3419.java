// Stand-in for Minecraft's SoundSource.
package net.minecraft;

import java.util.Locale;

public enum class_3419 {
    MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE;

    /**
     * Gives the lowercased constant name; Minecraft uses "record", "block" and "player" for three
     * of these.
     */
    public String method_14840() { return name().toLowerCase(Locale.ROOT); }
}
