/*
 * Function0 that, each time it is invoked, returns
 * CompassSettings.SettingsFragment.refreshRadiusSummary for the stored seek bar and fragment.
 */
package app.compass.callbacks;

import androidx.preference.SeekBarPreference;

import fr.brirorio.compass.CompassSettings;

import kotlin.jvm.functions.Function0;

public final class SettingsSupplier implements Function0 {
	public final SeekBarPreference seekBar;
	public final CompassSettings.SettingsFragment fragment;

	/**
	 * The static call takes the seek bar first and the fragment second, matching this
	 * constructor's order.
	 */
	public SettingsSupplier(final SeekBarPreference seekBar, final CompassSettings.SettingsFragment fragment) {
		this.seekBar = seekBar;
		this.fragment = fragment;
	}

	@Override
	public final Object invoke() {
		return CompassSettings.SettingsFragment.refreshRadiusSummary(seekBar, fragment);
	}
}
