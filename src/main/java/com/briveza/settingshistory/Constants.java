/*
 * Holds the mod id, the display name and the shared logger that other classes use.
 */
package com.briveza.settingshistory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {
    public static final String MOD_ID = "settings_history";
    public static final String MOD_NAME = "SettingsHistory";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);
}
