/*
 * Consumer that casts each value to Location and passes it to CompassFragment.onLocationChanged
 * for the stored fragment.
 */
package app.compass.callbacks;

import android.location.Location;

import fr.brirorio.compass.CompassFragment;

public final class FragmentLocationConsumer implements lh.c_2 {
	public final CompassFragment fragment;

	public FragmentLocationConsumer(final CompassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void accept(final Object obj) {
		CompassFragment.onLocationChanged(fragment, (Location) obj);
	}

}
