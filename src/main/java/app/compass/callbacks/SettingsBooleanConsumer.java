/*
 * Consumer that casts each value to Boolean and passes it to
 * CompassSettings.SettingsFragment.onAdsConsentChanged for the stored fragment.
 */
package app.compass.callbacks;

import fr.brirorio.compass.CompassSettings;

public final  class SettingsBooleanConsumer implements lh.c_2 {

	public SettingsBooleanConsumer(final CompassSettings.SettingsFragment label) {
		this.label = label;
	}

	@Override
	public final     void accept(final Object obj) {
		CompassSettings.SettingsFragment.onAdsConsentChanged(label, (Boolean) obj);
	}

	public final     CompassSettings.SettingsFragment label;

}
