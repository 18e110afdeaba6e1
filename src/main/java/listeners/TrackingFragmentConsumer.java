/*
 * Casts each object given to accept to PlaceDatabase.PlaceBean and forwards it, with the stored
 * fragment, to TrackingFragment.onPlaceChanged; any other type throws ClassCastException.
 */
package listeners;

import app.elevation.PlaceDatabase;

import fr.brirorio.compass.fragment.TrackingFragment;

import lh.c_2;

public final class TrackingFragmentConsumer implements c_2 {
    public final TrackingFragment fragment;

    public TrackingFragmentConsumer(TrackingFragment trackingFragment) {
        this.fragment = trackingFragment;
    }

    @Override // lh.c_2
    public final void accept(Object obj) {
        TrackingFragment.onPlaceChanged(this.fragment, (PlaceDatabase.PlaceBean) obj);
    }
}
