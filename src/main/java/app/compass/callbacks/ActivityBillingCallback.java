/*
 * Passes each error handed to a(...) on to
 * ConsentHelper.ConsentActivityCallbacks.reportConsentInfoError, together with the Activity
 * captured at construction.
 */
package app.compass.callbacks;

import android.app.Activity;

import fr.brirorio.compass.ConsentHelper;

public final class ActivityBillingCallback implements ac.c_2.a_2 {
	public final Activity label;

	public ActivityBillingCallback(final Activity label) {
		this.label = label;
	}

	@Override
	public final void a(final ac.e_2 error) {
		ConsentHelper.ConsentActivityCallbacks.reportConsentInfoError(label, error);
	}
}
