/*
 * Function1 that casts its argument to PlaceDatabase.ListBean and returns what
 * CompassApplication.persistCurrentList yields for the stored application; any other argument type
 * fails the cast.
 */
package app.compass.callbacks;

import app.elevation.PlaceDatabase;

import fr.brirorio.compass.CompassApplication;

import kotlin.jvm.functions.Function1;

public final class AppDriveFunctionAdapter implements Function1 {
	public final CompassApplication label;

	public AppDriveFunctionAdapter(final CompassApplication label) {
		this.label = label;
	}

	@Override
	public final Object invoke(final Object obj) {
		return CompassApplication.persistCurrentList(label, (PlaceDatabase.ListBean) obj);
	}
}
