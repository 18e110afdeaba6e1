/*
 * Consumer that passes each accepted value, uncast, with the stored Function1 to
 * CompassApplication.dispatchFourth.
 */
package app.compass.callbacks;

import fr.brirorio.compass.CompassApplication;

import kotlin.jvm.functions.Function1;

public final class AppConsumerAdapter implements lh.c_2 {
	public final Function1 label;

	public AppConsumerAdapter(final Function1 label) {
		this.label = label;
	}

	@Override
	public final void accept(final Object obj) {
		CompassApplication.dispatchFourth(label, obj);
	}
}
