package app.compass.callbacks;

import android.view.MenuItem;
import com.google.android.material.navigation.NavigationBarView;

import fr.brirorio.compass.CompassActivity;

public final class ActivityMenuItemListener2 implements NavigationBarView.OnItemReselectedListener {

	public final CompassActivity label;

	public ActivityMenuItemListener2(final CompassActivity label) {
		this.label = label;
	}

	/**
	 * Forwards the reselected item with the captured activity; nothing is returned.
	 */
	@Override
	public final void onNavigationItemReselected(final MenuItem menuItem) {
		CompassActivity.onBottomNavReselected(label, menuItem);
	}

}
