/*
 * Forwards a preference and its new value to
 * CompassSettings.SettingsFragment.onRadiusPreferenceChange for the stored fragment, returning
 * that method's boolean unchanged to the caller.
 */
package app.compass.callbacks;

import androidx.preference.Preference;

import fr.brirorio.compass.CompassSettings;

public final class SettingsPreferenceChangeListener implements Preference.d_2 {
	public final CompassSettings.SettingsFragment label;

	public SettingsPreferenceChangeListener(final CompassSettings.SettingsFragment label) {
		this.label = label;
	}

	@Override
	public final boolean a(final Preference popup, final Object obj) {
		return CompassSettings.SettingsFragment.onRadiusPreferenceChange(label, popup, obj);
	}

}
