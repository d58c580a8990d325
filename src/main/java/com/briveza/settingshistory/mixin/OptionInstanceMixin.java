/*
 * Hooks two methods of the option class. When set returns, it tells SettingsHistoryClient that an
 * accepted value changed. When createButton returns, it asks the client for the option's id and,
 * if there is one, hands the new widget and id to ComparisonTooltips, so tooltips only see widgets
 * of options the client can identify.
 */
package com.briveza.settingshistory.mixin;

import com.briveza.settingshistory.client.ComparisonTooltips;
import com.briveza.settingshistory.client.SettingsHistoryClient;

import java.util.function.Consumer;

import net.minecraft.class_315;
import net.minecraft.class_339;
import net.minecraft.class_7172;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_7172.class)
public abstract class OptionInstanceMixin {

    /** Notifies the client after an option value has been set. */
    @Inject(method = "set", at = @At("RETURN"))
    private void settingsHistory$accepted(Object value, CallbackInfo ci) {
        SettingsHistoryClient.instance().acceptedValueChanged();
    }

    /**
     * Registers the widget created for a known option with the comparison tooltips.
     */
    @Inject(method = "createButton(Lnet/minecraft/client/Options;IIILjava/util/function/Consumer;)Lnet/minecraft/client/gui/components/AbstractWidget;",
            at = @At("RETURN"))
    private void settingsHistory$track(class_315 options, int x, int y, int width,
            Consumer<?> onValueChanged, CallbackInfoReturnable<class_339> cir) {
        // The double cast through Object is needed because the compiler sees this as the mixin
        // class. At runtime the instance is the option itself.
        String id = SettingsHistoryClient.instance().idFor((class_7172<?>) (Object) this);
        // A null id means the client does not know this option, so its widget gets no tooltip
        // tracking.
        if (id != null) {
            ComparisonTooltips.track(cir.getReturnValue(), id);
        }
    }
}
