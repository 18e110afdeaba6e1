/*
 * When a() is called, passes the stored ConsentHelper label and Activity zoo, in that order, to
 * ConsentHelper.ConsentActivityCallbacks.handleActivityStart.
 */
package app.compass.callbacks;

import android.app.Activity;

import fr.brirorio.compass.ConsentHelper;

public final class ActivityPermissionCallback implements ac.c_2.b_2 {
	public final ConsentHelper label;
	public final Activity zoo;

	public ActivityPermissionCallback(final ConsentHelper label, final Activity zoo) {
		this.label = label;
		this.zoo = zoo;
	}

	@Override
	public final void a() {
		ConsentHelper.ConsentActivityCallbacks.handleActivityStart(label, zoo);
	}

}
