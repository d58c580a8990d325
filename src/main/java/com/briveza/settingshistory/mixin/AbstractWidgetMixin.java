package com.briveza.settingshistory.mixin;

import com.briveza.settingshistory.client.ComparisonTooltips;

import net.minecraft.class_332;
import net.minecraft.class_339;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs after a widget has drawn itself, so the comparison tooltip goes below its own tooltip.
 */
@Mixin(class_339.class)
public abstract class AbstractWidgetMixin {

    /**
     * At TAIL the widget has finished drawing. The cast through Object is how a mixin refers to
     * its target instance.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void settingsHistory$render(class_332 graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        ComparisonTooltips.onRender((class_339) (Object) this);
    }
}
