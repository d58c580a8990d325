package com.briveza.settingshistory.mixin;

import com.briveza.settingshistory.client.SettingsHistoryClient;

import net.minecraft.class_1140;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Hands each volume task bound for the sound thread to the client, so a restore can wait for it.
 */
@Mixin(class_1140.class)
public abstract class SoundEngineMixin {

    /**
     * The returned Runnable replaces the argument of Executor.execute in updateCategoryVolume, so
     * it is what actually gets executed.
     */
    @ModifyArg(method = "updateCategoryVolume",
            at = @At(value = "INVOKE", target = "Ljava/util/concurrent/Executor;execute(Ljava/lang/Runnable;)V"))
    private Runnable settingsHistory$soundTask(Runnable task) {
        return SettingsHistoryClient.instance().captureSoundTask(task);
    }
}
