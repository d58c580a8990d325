/*
 * Generated accessor that reads the screen held in the lastScreen field of the targeted screen
 * class.
 */
package com.briveza.settingshistory.mixin;

import net.minecraft.class_429;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_429.class)
public interface OptionsScreenAccessor {

    @Accessor("lastScreen")
    class_437 settingsHistory$lastScreen();
}
