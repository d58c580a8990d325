package com.briveza.settingshistory.mixin;

import com.briveza.settingshistory.client.SettingsHistoryClient;

import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tells the client which mouse buttons are held, so a slider dragged with the mouse held is one
 * change.
 */
@Mixin(class_312.class)
public abstract class MouseHandlerMixin {

    /**
     * At HEAD, so the held state changes before the game handles the same press or release.
     */
    @Inject(method = "onPress", at = @At("HEAD"))
    private void settingsHistory$button(int button, int action, CallbackInfo ci) {
        SettingsHistoryClient.instance().mouseInput(button, action);
    }
}
