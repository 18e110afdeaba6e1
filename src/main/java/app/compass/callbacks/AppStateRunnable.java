/*
 * Runnable that, each time it runs, calls
 * CompassApplication.BaseCompassActivity.dispatchShowUpgrade on the activity stored at
 * construction.
 */
package app.compass.callbacks;

import fr.brirorio.compass.CompassApplication;

public final class AppStateRunnable implements Runnable {
	public final CompassApplication.BaseCompassActivity label;

	public AppStateRunnable(final CompassApplication.BaseCompassActivity label) {
		this.label = label;
	}

	@Override
	public final void run() {
		CompassApplication.BaseCompassActivity.dispatchShowUpgrade(label);
	}
}
