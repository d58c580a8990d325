// Stand-in for Mod Menu's ConfigScreenFactory: the mod's config screen over the screen Mod Menu was opened from.
package com.terraformersmc.modmenu.api;

import net.minecraft.class_437;

@FunctionalInterface
public interface ConfigScreenFactory<S extends class_437> {
    S create(class_437 parent);
}
