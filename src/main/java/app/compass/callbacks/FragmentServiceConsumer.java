/*
 * Consumer that casts each value to CompassService.ServiceState and passes it to
 * CompassFragment.onServiceStateChanged for the stored fragment.
 */
package app.compass.callbacks;

import fr.brirorio.compass.CompassFragment;
import fr.brirorio.compass.CompassService;

public final class FragmentServiceConsumer implements lh.c_2 {
	public final CompassFragment fragment;

	public FragmentServiceConsumer(final CompassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void accept(final Object obj) {
		CompassFragment.onServiceStateChanged(fragment, (CompassService.ServiceState) obj);
	}
}
