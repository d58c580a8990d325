package com.briveza.settingshistory.mixin;

import java.util.Optional;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes the value set's own validation of a candidate value. */
@Mixin(targets = "net.minecraft.client.OptionInstance$ValueSet")
public interface OptionValueSetAccessor {
    /**
     * Calls the value set's private check; an empty result means the value is rejected.
     */
    @Invoker("validateValue")
    Optional<Object> settingsHistory$validate(Object value);
}
