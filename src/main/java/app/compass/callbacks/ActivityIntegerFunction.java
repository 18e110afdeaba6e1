package app.compass.callbacks;

import fr.brirorio.compass.CompassActivity;

import kotlin.jvm.functions.Function1;

public final class ActivityIntegerFunction implements Function1 {

	public ActivityIntegerFunction(final CompassActivity label) {
		this.label = label;
	}

	/**
	 * The argument must be an Integer or the cast throws ClassCastException.
	 */
	@Override
	public final Object invoke(final Object obj) {
		return CompassActivity.onLocationPermissionResult(label, (Integer) obj);
	}

	public final CompassActivity label;

}
