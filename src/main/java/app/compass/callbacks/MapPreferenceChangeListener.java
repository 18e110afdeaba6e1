/*
 * Bridges androidx Preference change events to MapPreferenceHandler.handlePreferenceChange,
 * passing the captured handler, the preference and its proposed new value.
 */
package app.compass.callbacks;

import androidx.preference.Preference;

import fr.brirorio.compass.CompassMapSettings;

public final class MapPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    public final CompassMapSettings.MapPreferenceHandler handler;

    public MapPreferenceChangeListener(CompassMapSettings.MapPreferenceHandler mapPreferenceHandler) {
        this.handler = mapPreferenceHandler;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // The preference framework stores the new value only when this returns true, so a false
        // from the handler rejects the change.
        return CompassMapSettings.MapPreferenceHandler.handlePreferenceChange(handler, preference, obj);
    }
}
