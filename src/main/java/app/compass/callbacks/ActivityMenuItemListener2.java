package app.compass.callbacks;

import android.view.MenuItem;

import fr.brirorio.compass.CompassActivity;

public final class ActivityMenuItemListener2 implements ob.g_2.b_2 {

	public final CompassActivity label;

	public ActivityMenuItemListener2(final CompassActivity label) {
		this.label = label;
	}

	/**
	 * Forwards the reselected item with the captured activity; nothing is returned.
	 */
	@Override
	public final void a(final MenuItem menuItem) {
		CompassActivity.onBottomNavReselected(label, menuItem);
	}

}
