/*
 * Generated read accessors for two fields of the option class: its caption text, and the function
 * that turns a value of type T into display text.
 */
package com.briveza.settingshistory.mixin;

import java.util.function.Function;

import net.minecraft.class_2561;
import net.minecraft.class_7172;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_7172.class)
public interface OptionInstanceAccessor<T> {

    /**
     * Mixin generates the body at load time, and it returns the stored field unchanged.
     */
    @Accessor("caption")
    class_2561 settingsHistory$caption();

    /**
     * The option's value-label formatter (field named {@code toString}).
     */
    @Accessor("toString")
    Function<T, class_2561> settingsHistory$formatter();
}
