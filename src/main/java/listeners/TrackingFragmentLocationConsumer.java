/*
 * Casts each object given to accept to an Android Location and forwards it, with the stored
 * fragment, to TrackingFragment.onLocationChanged; any other type throws ClassCastException.
 */
package listeners;

import android.location.Location;

import fr.brirorio.compass.fragment.TrackingFragment;

import lh.c_2;

public final class TrackingFragmentLocationConsumer implements c_2 {
    public final TrackingFragment fragment;

    public TrackingFragmentLocationConsumer(TrackingFragment trackingFragment) {
        this.fragment = trackingFragment;
    }

    @Override // lh.c_2
    public final void accept(Object obj) {
        TrackingFragment.onLocationChanged(this.fragment, (Location) obj);
    }
}
