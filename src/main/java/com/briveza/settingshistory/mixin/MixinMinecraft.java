/*
 * Forwards four lifecycle points of the targeted class to the shared SettingsHistoryClient
 * singleton: the end of each tick, every return from setScreen, the future returned by
 * reloadResourcePacks, and the start of destroy. The mixin keeps no state of its own and only
 * relays these calls.
 */
package com.briveza.settingshistory.mixin;

import com.briveza.settingshistory.client.SettingsHistoryClient;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_310;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Drives {@link com.briveza.settingshistory.client.SettingsHistoryClient} from vanilla client events.
 */
@Mixin(class_310.class)
public abstract class MixinMinecraft {

    @Inject(method = "tick", at = @At("TAIL"))
    private void settingsHistory$tick(CallbackInfo ci) {
        SettingsHistoryClient.instance().tick();
    }

    @Inject(method = "setScreen", at = @At("RETURN"))
    private void settingsHistory$screen(class_437 screen, CallbackInfo ci) {
        SettingsHistoryClient.instance().screenChanged();
    }

    @Inject(
        method = "reloadResourcePacks()Ljava/util/concurrent/CompletableFuture;",
        at = @At("RETURN")
    )
    private void settingsHistory$reload(CallbackInfoReturnable<CompletableFuture<Void>> ci) {
        // RETURN is the only point where the returned future exists, so that is where it can be
        // handed to the client.
        SettingsHistoryClient.instance().reloadStarted(ci.getReturnValue());
    }

    @Inject(method = "destroy", at = @At("HEAD"))
    private void settingsHistory$stop(CallbackInfo ci) {
        // HEAD runs shutdown before any of the body of destroy executes.
        SettingsHistoryClient.instance().shutdown();
    }
}
