/*
 * Consumer that casts each value to Boolean and passes it to
 * CompassDrawerFragment.onProStateChanged for the stored fragment; a value of another type fails
 * the cast.
 */
package app.compass.callbacks;

import fr.brirorio.compass.CompassDrawerFragment;

public final class DrawerBooleanConsumer implements lh.c_2 {
    public final CompassDrawerFragment label;

    public DrawerBooleanConsumer(final CompassDrawerFragment label) {
        this.label = label;
    }

    @Override
    public final void accept(final Object obj) {
        CompassDrawerFragment.onProStateChanged(label, (Boolean) obj);
    }
}
