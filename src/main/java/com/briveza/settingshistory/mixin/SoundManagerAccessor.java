/*
 * Generated accessor that returns the engine held in the manager's soundEngine field, which
 * SoundEngineAccessor can then read.
 */
package com.briveza.settingshistory.mixin;

import net.minecraft.class_1140;
import net.minecraft.class_1144;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1144.class)
public interface SoundManagerAccessor {

    @Accessor("soundEngine")
    class_1140 settingsHistory$engine();
}
