// Stand-in for FML's ModList: the mods the NeoForge start loaded.
package net.neoforged.fml;

import java.util.HashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> mods = new HashSet<>();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return mods.contains(modId); }

    /** The loader's part: counts a mod as loaded. */
    public void add(String modId) { mods.add(modId); }
}
