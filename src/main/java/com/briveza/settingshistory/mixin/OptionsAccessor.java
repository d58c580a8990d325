/*
 * Generated accessor that returns the File held in the options instance's optionsFile field.
 */
package com.briveza.settingshistory.mixin;

import java.io.File;

import net.minecraft.class_315;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_315.class)
public interface OptionsAccessor {

    @Accessor("optionsFile")
    File settingsHistory$optionsFile();
}
