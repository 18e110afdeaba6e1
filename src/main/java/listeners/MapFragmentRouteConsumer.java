/*
 * Casts each object given to accept to PlaceDatabase.ListBean and hands it, with the stored
 * fragment, to MapFragment.onTrackEvent.
 */
package listeners;

import app.elevation.PlaceDatabase;

import fr.brirorio.compass.fragment.MapFragment;

import lh.c_2;

public final class MapFragmentRouteConsumer implements c_2 {
    public final MapFragment fragment;

    public MapFragmentRouteConsumer(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override // lh.c_2
    public final void accept(Object obj) {
        MapFragment.onTrackEvent(this.fragment, (PlaceDatabase.ListBean) obj);
    }
}
