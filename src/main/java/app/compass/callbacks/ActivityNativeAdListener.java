/*
 * Receives a loaded native ad and hands it to CompassActivity.showNativeAd, together with the
 * activity and ViewGroup captured at construction.
 */
package app.compass.callbacks;

import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;

import fr.brirorio.compass.CompassActivity;

public final class ActivityNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
	public final CompassActivity activity;
	/**
	 * Container given to showNativeAd; fixed at construction, so one listener instance serves one
	 * container.
	 */
	public final ViewGroup container;

	public ActivityNativeAdListener(final CompassActivity activity, final ViewGroup container) {
		this.activity = activity;
		this.container = container;
	}

	@Override
	public final void onNativeAdLoaded(final NativeAd ad) {
		CompassActivity.showNativeAd(activity, container, ad);
	}

}
