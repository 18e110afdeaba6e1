/*
 * Click listener that forwards the clicked view and the stored fragment to
 * CompassFragment.onRemoveAdClicked.
 */
package app.compass.callbacks;

import android.view.View;

import fr.brirorio.compass.CompassFragment;

public final class FragmentClickListener implements View.OnClickListener {
	public final CompassFragment fragment;

	public FragmentClickListener(final CompassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View rootView) {
		CompassFragment.onRemoveAdClicked(fragment, rootView);
	}

}
