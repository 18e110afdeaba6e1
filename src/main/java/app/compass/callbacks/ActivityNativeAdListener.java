package app.compass.callbacks;

import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;

import fr.brirorio.compass.CompassActivity;

public final class ActivityNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
	public final CompassActivity location;
	public final ViewGroup music;

	public ActivityNativeAdListener(final CompassActivity location, final ViewGroup music) {
		this.location = location;
		this.music = music;
	}

	/**
	 * Pairs the loaded ad with the activity and container view, both captured when the listener
	 * was built.
	 */
	@Override
	public final void onNativeAdLoaded(final NativeAd ad) {
		CompassActivity.showNativeAd(location, music, ad);
	}

}
