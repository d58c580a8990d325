/*
 * Supplies the history screen as this mod's configuration screen, built with the calling screen as
 * its parent.
 */
package com.briveza.settingshistory;

import com.briveza.settingshistory.client.HistoryScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class SettingsHistoryModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return HistoryScreen::new;
    }
}
