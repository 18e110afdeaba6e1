/*
 * When a(...) delivers a NativeAd, passes it to CompassSettings.SettingsFragment.onNativeAdLoaded
 * together with the fragment and the ViewGroup music captured at construction.
 */
package app.compass.callbacks;

import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;

import fr.brirorio.compass.CompassSettings;

public final class SettingsNativeAdListener implements NativeAd.c_2 {
	public final CompassSettings.SettingsFragment label;
	public final ViewGroup music;

	public SettingsNativeAdListener(final CompassSettings.SettingsFragment label, final ViewGroup music) {
		this.label = label;
		this.music = music;
	}

	@Override
	public final void a(final NativeAd ad) {
		CompassSettings.SettingsFragment.onNativeAdLoaded(label, music, ad);
	}
}
