package app.places.listeners;

import android.location.Location;

import fr.brirorio.compass.place.PlaceListFragment;

import functions.Consumer2;

/**
 * Consumer2 adapter bound to one PlaceListFragment that casts each accepted value to
 * android.location.Location and passes it to PlaceListFragment.onLocationChanged. Any other type
 * throws ClassCastException.
 */
public final class PlaceListLocationConsumer implements Consumer2 {
    public final PlaceListFragment fragment;

    public PlaceListLocationConsumer(PlaceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        PlaceListFragment.onLocationChanged(this.fragment, (Location) obj);
    }
}
