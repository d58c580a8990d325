package com.briveza.settingshistory.platform.services;

/**
 * Abstraction over loader-specific services.
 */
public interface IPlatformHelper {

    /** The name of the loader the mod is running on. */
    String getPlatformName();

    /** Whether a mod with the given id is currently loaded. */
    boolean isModLoaded(String modId);

    /** Whether the game is running in a development environment. */
    boolean isDevelopmentEnvironment();

    /**
     * Gives a readable label for the environment, derived only from the development flag.
     */
    default String getEnvironmentName() {
        // Any non-development run counts as production; there is no third value.
        return isDevelopmentEnvironment() ? "development" : "production";
    }
}
