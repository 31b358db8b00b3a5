package com.lordania.d1;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Two switches in the default SharedPreferences: keep_screen_on, read by MainActivity.onCreate, and
 * enable_sfx, read by Domino.toggleDomino and Counter.setScoreTextView. Both default to true.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
