/*
 * Answers loader queries through Fabric Loader's API; Services picks this helper only when Fabric
 * reports this mod loaded, so one jar works under either loader.
 */
package com.briveza.settingshistory.platform;

import com.briveza.settingshistory.platform.services.IPlatformHelper;

import net.fabricmc.loader.api.FabricLoader;

public final class FabricPlatformHelper implements IPlatformHelper {

    @Override
    public String getPlatformName() {
        return "Fabric";
    }

    @Override
    public boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        return FabricLoader.getInstance().isDevelopmentEnvironment();
    }
}
