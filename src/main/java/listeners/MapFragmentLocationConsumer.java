/*
 * Casts each object given to accept to an Android Location and forwards it, with the stored
 * fragment, to MapFragment.onCompassLocationChanged.
 */
package listeners;

import android.location.Location;

import fr.brirorio.compass.fragment.MapFragment;

import lh.c_2;

public final class MapFragmentLocationConsumer implements c_2 {
    public final MapFragment fragment;

    public MapFragmentLocationConsumer(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override // lh.c_2
    public final void accept(Object obj) {
        MapFragment.onCompassLocationChanged(this.fragment, (Location) obj);
    }
}
