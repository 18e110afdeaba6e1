package app.compass.callbacks;

import android.view.MenuItem;

import fr.brirorio.compass.CompassActivity;

public final class ActivityMenuItemListener implements ob.g_2.c_2 {
    public final CompassActivity label;

    public ActivityMenuItemListener(final CompassActivity label) {
        this.label = label;
    }

    /**
     * Returns onBottomNavSelected's result for the selected item, with the activity captured at
     * construction.
     */
    @Override
    public final boolean a(final MenuItem menuItem) {
        return CompassActivity.onBottomNavSelected(label, menuItem);
    }
}
