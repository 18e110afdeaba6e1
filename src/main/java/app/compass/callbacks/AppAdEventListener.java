/*
 * Forwards each object handed to p(...) to
 * CompassApplication.BaseCompassActivity.dispatchPurchase, together with the activity held in
 * listener.
 */
package app.compass.callbacks;

import fr.brirorio.compass.CompassApplication;

public final class AppAdEventListener implements t8.c_2 {
	public final CompassApplication.BaseCompassActivity listener;

	public AppAdEventListener(final CompassApplication.BaseCompassActivity listener) {
		this.listener = listener;
	}

	@Override
	public final void p(final t8.b_2 bitmap) {
		CompassApplication.BaseCompassActivity.dispatchPurchase(listener, bitmap);
	}

}
