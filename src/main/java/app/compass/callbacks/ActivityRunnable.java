package app.compass.callbacks;

import fr.brirorio.compass.CompassActivity;

public final class ActivityRunnable implements Runnable {

	public ActivityRunnable(final CompassActivity label) {
		this.label = label;
	}

	/**
	 * Runs setupViews on the captured activity, on whichever thread runs this.
	 */
	@Override
	public final void run() {
		CompassActivity.setupViews(label);
	}

	public final CompassActivity label;
}
