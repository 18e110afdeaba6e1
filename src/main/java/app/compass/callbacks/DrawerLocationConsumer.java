/*
 * Consumer that casts each value to android.location.Location and passes it to
 * CompassDrawerFragment.onLocationReceived for the stored fragment; a value of another type fails
 * the cast.
 */
package app.compass.callbacks;

import android.location.Location;

import fr.brirorio.compass.CompassDrawerFragment;

public final class DrawerLocationConsumer implements lh.c_2 {
    public final CompassDrawerFragment label;

    public DrawerLocationConsumer(final CompassDrawerFragment label) {
        this.label = label;
    }

    @Override
    public final void accept(final Object obj) {
        CompassDrawerFragment.onLocationReceived(label, (Location) obj);
    }
}
