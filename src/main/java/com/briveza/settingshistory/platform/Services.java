package com.briveza.settingshistory.platform;

import com.briveza.settingshistory.Constants;
import com.briveza.settingshistory.platform.services.IPlatformHelper;

import java.util.ServiceLoader;

/**
 * Loader-specific services. One jar serves both loaders, so the helper is the one whose loader has
 * this mod loaded.
 */
public final class Services {
    /**
     * Resolved once at class initialisation. If no helper reports the mod loaded, first use of
     * Services fails with that exception.
     */
    public static final IPlatformHelper PLATFORM = ServiceLoader.load(IPlatformHelper.class).stream()
            .map(ServiceLoader.Provider::get)
            .filter(helper -> helper.isModLoaded(Constants.MOD_ID))
            .findFirst()
            .orElseThrow(() -> new IllegalStateException("No loader has loaded " + Constants.MOD_ID));

    private Services() {}
}
