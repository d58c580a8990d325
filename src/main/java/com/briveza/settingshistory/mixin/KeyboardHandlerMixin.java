package com.briveza.settingshistory.mixin;

import com.briveza.settingshistory.client.SettingsHistoryClient;

import net.minecraft.class_309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tells the client which keys are held, so a change made while one is held stays one change.
 */
@Mixin(class_309.class)
public abstract class KeyboardHandlerMixin {

    /**
     * At HEAD, so the client learns of a press or release before the game acts on that key.
     */
    @Inject(method = "keyPress", at = @At("HEAD"))
    private void settingsHistory$key(int key, int action, CallbackInfo ci) {
        SettingsHistoryClient.instance().keyInput(key, action);
    }
}
