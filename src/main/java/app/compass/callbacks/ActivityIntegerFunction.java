/*
 * Function1 that casts its argument to Integer and returns the result of
 * CompassActivity.onLocationPermissionResult for the stored activity and that value.
 */
package app.compass.callbacks;

import fr.brirorio.compass.CompassActivity;

import kotlin.jvm.functions.Function1;

public final class ActivityIntegerFunction implements Function1 {

	public ActivityIntegerFunction(final CompassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object invoke(final Object obj) {
		return CompassActivity.onLocationPermissionResult(activity, (Integer) obj);
	}

	public final CompassActivity activity;

}
