/*
 * Casts each object given to accept to PlaceDatabase.PlaceBean and hands it, with the stored
 * fragment, to MapFragment.onPlaceSelected.
 */
package listeners;

import app.elevation.PlaceDatabase;

import fr.brirorio.compass.fragment.MapFragment;

import lh.c_2;

public final class MapFragmentSelectionConsumer implements c_2 {
    public final MapFragment fragment;

    public MapFragmentSelectionConsumer(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override // lh.c_2
    public final void accept(Object obj) {
        MapFragment.onPlaceSelected(this.fragment, (PlaceDatabase.PlaceBean) obj);
    }
}
