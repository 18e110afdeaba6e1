/*
 * Consumer that forwards each accepted value, uncast, with the stored Function1 to
 * CompassApplication.dispatchFirst.
 */
package app.compass.callbacks;

import fr.brirorio.compass.CompassApplication;

import kotlin.jvm.functions.Function1;

public final class AppUnregisterConsumerAdapter implements lh.c_2 {

	public final Function1 label;

	public AppUnregisterConsumerAdapter(final Function1 label) {
		this.label = label;
	}

	@Override
	public final void accept(final Object value) {
		CompassApplication.dispatchFirst(label, value);
	}

}
