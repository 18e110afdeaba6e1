/*
 * Function1 that casts its argument to PlaceDatabase.PlaceBean and returns what
 * CompassApplication.persistCurrentPlace yields for the stored application; other types fail the
 * cast.
 */
package app.compass.callbacks;

import app.elevation.PlaceDatabase;

import fr.brirorio.compass.CompassApplication;

import kotlin.jvm.functions.Function1;

public final class AppFunctionAdapter implements Function1 {
	public final CompassApplication label;

	public AppFunctionAdapter(final CompassApplication label) {
		this.label = label;
	}

	@Override
	public final Object invoke(final Object obj) {
		return CompassApplication.persistCurrentPlace(label, (PlaceDatabase.PlaceBean) obj);
	}
}
