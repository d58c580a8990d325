/*
 * Generated accessors for two fields of the targeted engine class, the loaded flag and the library
 * object, each read as currently stored.
 */
package com.briveza.settingshistory.mixin;

import net.minecraft.class_1140;
import net.minecraft.class_4225;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1140.class)
public interface SoundEngineAccessor {

    /** Whether the sound engine is currently loaded. */
    @Accessor("loaded")
    boolean settingsHistory$loaded();

    @Accessor("library")
    class_4225 settingsHistory$library();
}
