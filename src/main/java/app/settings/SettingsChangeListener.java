/*
 * Forwards every SharedPreferences change to CompassSettingsInitializer.handlePreferenceChange,
 * passing the preferences and the key on unchanged, even when the key is null.
 */
package app.settings;

import android.content.SharedPreferences;

import fr.brirorio.compass.init.CompassSettingsInitializer;

public final class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        CompassSettingsInitializer.handlePreferenceChange(sharedPreferences, key);
    }
}
