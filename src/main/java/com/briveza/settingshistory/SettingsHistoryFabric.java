/*
 * Client entry point. At client start it registers one key binding under the mod's own key
 * category. It then passes that binding to the shared client singleton, together with a bridge
 * that keeps all of the interface's default behaviour.
 */
package com.briveza.settingshistory;

import com.briveza.settingshistory.client.KeyBindingBridge;
import com.briveza.settingshistory.client.SettingsHistoryClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

public final class SettingsHistoryFabric implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Registered without a default key; players bind it themselves.
        class_304 key = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.settings_history.open",
                class_3675.field_16237.method_1444(),
                "key.categories.settings_history"
        ));
        // The anonymous bridge overrides nothing, so this key binding only ever reports and
        // accepts the modifier "NONE", and set applies just the key code.
        SettingsHistoryClient.instance().configure(new KeyBindingBridge() {}, key);
    }
}
