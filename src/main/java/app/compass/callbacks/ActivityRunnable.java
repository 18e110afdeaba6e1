/*
 * Runnable that calls CompassActivity.setupViews on the stored activity whenever it is run,
 * letting view setup be executed later.
 */
package app.compass.callbacks;

import fr.brirorio.compass.CompassActivity;

public final class ActivityRunnable implements Runnable {

	public ActivityRunnable(final CompassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		CompassActivity.setupViews(activity);
	}

	public final CompassActivity activity;
}
