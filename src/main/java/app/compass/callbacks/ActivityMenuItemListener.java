/*
 * Handles bottom navigation selection by forwarding the MenuItem and the stored activity to
 * CompassActivity.onBottomNavSelected, returning that call's boolean as this listener's answer on
 * whether the selection is accepted.
 */
package app.compass.callbacks;

import android.view.MenuItem;
import com.google.android.material.navigation.NavigationBarView;

import fr.brirorio.compass.CompassActivity;

public final class ActivityMenuItemListener implements NavigationBarView.OnItemSelectedListener {
    public final CompassActivity activity;

    public ActivityMenuItemListener(final CompassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(final MenuItem menuItem) {
        return CompassActivity.onBottomNavSelected(activity, menuItem);
    }
}
