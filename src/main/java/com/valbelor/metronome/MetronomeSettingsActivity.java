package com.valbelor.metronome;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The metronome's settings: the click sound set and keeping the screen on (R.xml.pref_general).
 */
public class MetronomeSettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);
    }
}
