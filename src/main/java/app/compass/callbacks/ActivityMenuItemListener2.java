/*
 * Handles reselection of the already selected bottom navigation item by forwarding the MenuItem
 * and stored activity to CompassActivity.onBottomNavReselected; unlike the selection listener,
 * nothing is returned.
 */
package app.compass.callbacks;

import android.view.MenuItem;
import com.google.android.material.navigation.NavigationBarView;

import fr.brirorio.compass.CompassActivity;

public final class ActivityMenuItemListener2 implements NavigationBarView.OnItemReselectedListener {

	public final CompassActivity activity;

	public ActivityMenuItemListener2(final CompassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onNavigationItemReselected(final MenuItem menuItem) {
		CompassActivity.onBottomNavReselected(activity, menuItem);
	}

}
