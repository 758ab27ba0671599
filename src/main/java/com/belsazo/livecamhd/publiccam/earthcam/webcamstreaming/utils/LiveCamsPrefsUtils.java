/*
 * Reads and writes the landscape-mode flag in a private SharedPreferences file. The getter
 * defaults to false, and the setter saves with apply.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in SharedPreferences.
 */
public class LiveCamsPrefsUtils {
    private static final String PREFS_NAME = "live_cams_prefs";
    private static final String KEY_LANDSCAPE_MODE = "is_landscape_mode_turned_on";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Off until the user turns it on in the settings.
     */
    public static boolean getIsLandscapeModeTurnedOn(Context context) {
        return getPrefs(context).getBoolean(KEY_LANDSCAPE_MODE, false);
    }

    public static void setIsLandscapeModeTurnedOn(Context context, boolean isTurnedOn) {
        // apply updates the in-memory value at once, so a getter call right after sees the new
        // flag while the disk write happens later.
        getPrefs(context).edit().putBoolean(KEY_LANDSCAPE_MODE, isTurnedOn).apply();
    }
}
