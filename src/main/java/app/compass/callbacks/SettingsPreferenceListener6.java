/*
 * Forwards the preference to CompassSettings.SettingsFragment.onConsentClicked for the stored
 * fragment and returns that method's boolean unchanged.
 */
package app.compass.callbacks;

import androidx.preference.Preference;

import fr.brirorio.compass.CompassSettings;

public final class SettingsPreferenceListener6 implements Preference.e_2 {
	public final CompassSettings.SettingsFragment label;

	public SettingsPreferenceListener6(final CompassSettings.SettingsFragment label) {
		this.label = label;
	}

	@Override
	public final boolean a(final Preference popup) {
		return CompassSettings.SettingsFragment.onConsentClicked(label, popup);
	}
}
