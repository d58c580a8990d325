/*
 * Generated invokers that call the screen's addRenderableWidget and removeWidget from outside it,
 * to attach and detach widgets.
 */
package com.briveza.settingshistory.mixin;

import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_6379;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_437.class)
public interface ScreenAccessor {

    /**
     * The result comes back typed as the caller's T, so no cast is needed.
     */
    @Invoker("addRenderableWidget")
    <T extends class_364 & class_4068 & class_6379> T settingsHistory$addRenderableWidget(T widget);

    @Invoker("removeWidget")
    void settingsHistory$removeWidget(class_364 widget);
}
