/*
 * Consumer that casts each value to Boolean and passes it to CompassFragment.onAdFreeChanged for
 * the stored fragment.
 */
package app.compass.callbacks;

import fr.brirorio.compass.CompassFragment;

public final class FragmentBooleanConsumer implements lh.c_2 {
	public final CompassFragment fragment;

	public FragmentBooleanConsumer(final CompassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void accept(final Object obj) {
		CompassFragment.onAdFreeChanged(fragment, (Boolean) obj);
	}
}
