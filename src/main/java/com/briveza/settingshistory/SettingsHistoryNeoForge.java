/*
 * Client-only NeoForge entry point. It builds one key mapping and registers it when the mod bus
 * fires the key-mapping event. It passes that same mapping to the shared client singleton,
 * together with a bridge that reads and writes NeoForge key modifiers by their enum names, and
 * registers a config screen that opens the history screen over its parent.
 */
package com.briveza.settingshistory;

import com.briveza.settingshistory.client.HistoryScreen;
import com.briveza.settingshistory.client.KeyBindingBridge;
import com.briveza.settingshistory.client.SettingsHistoryClient;

import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.settings.KeyModifier;

@Mod(value = "settings_history", dist = Dist.CLIENT)
public final class SettingsHistoryNeoForge {
	public SettingsHistoryNeoForge(IEventBus modEventBus, ModContainer container) {
		class_304 openKey = new class_304("key.settings_history.open", class_3675.field_16237.method_1444(), "key.categories.settings_history");
		// The same instance goes to the event and to configure, so both act on one mapping.
		modEventBus.addListener((RegisterKeyMappingsEvent event) -> event.register(openKey));
		SettingsHistoryClient.instance().configure(new KeyBindingBridge() {
			@Override
			public String modifier(class_304 mapping) {
				return mapping.getKeyModifier().name();
			}

			@Override
			public boolean validModifier(String value) {
				try {
					// Unknown names throw IllegalArgumentException, which becomes false.
					return KeyModifier.valueOf(value) != null;
				} catch (IllegalArgumentException exception) {
					return false;
				}
			}

			@Override
			public void set(class_304 mapping, String key, String modifier) {
				// An invalid modifier name makes valueOf throw, so check it with validModifier
				// first.
				mapping.setKeyModifierAndCode(KeyModifier.valueOf(modifier), class_3675.method_15981(key));
			}
		}, openKey);
		container.registerExtensionPoint(IConfigScreenFactory.class, (modContainer, parent) -> new HistoryScreen(parent));
	}
}
