package com.valbelor.metronome;

import android.content.Context;
import android.preference.PreferenceManager;

public class UtilityMethods {

    /**
     * The click sound set chosen in the settings (preferences_sound, stored as text "0" to "4").
     */
    static int getSoundPref(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("preferences_sound", "0"));
    }
}
