/*
 * Forwards the preference to CompassSettings.SettingsFragment.onAltimeterClicked for the stored
 * fragment and returns that method's boolean unchanged.
 */
package app.compass.callbacks;

import androidx.preference.Preference;

import fr.brirorio.compass.CompassSettings;

public final class SettingsPreferenceListener2 implements Preference.e_2 {
	public final CompassSettings.SettingsFragment label;

	public SettingsPreferenceListener2(final CompassSettings.SettingsFragment label) {
		this.label = label;
	}

	@Override
	public final boolean a(final Preference popup) {
		return CompassSettings.SettingsFragment.onAltimeterClicked(label, popup);
	}
}
