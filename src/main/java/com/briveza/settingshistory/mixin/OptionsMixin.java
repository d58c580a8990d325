package com.briveza.settingshistory.mixin;

import com.briveza.settingshistory.client.SettingsHistoryClient;

import net.minecraft.class_315;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Settings that change without an option instance, such as key bindings, reach the client when
 * the options are saved.
 */
@Mixin(class_315.class)
public abstract class OptionsMixin {

    /**
     * At TAIL, so the client is told only after the options have been written.
     */
    @Inject(method = "save", at = @At("TAIL"))
    private void settingsHistory$saved(CallbackInfo ci) {
        SettingsHistoryClient.instance().saved();
    }
}
