package app.places.listeners;

import app.elevation.PlaceDatabase;

import fr.brirorio.compass.place.PlaceListFragment;

import functions.Consumer2;

/**
 * Consumer2 adapter bound to one PlaceListFragment that casts each accepted value to
 * PlaceDatabase.PlaceBean and passes it to PlaceListFragment.onPlaceEvent. Any other type throws
 * ClassCastException.
 */
public final class PlaceListLoadConsumer implements Consumer2 {
    public final PlaceListFragment fragment;

    public PlaceListLoadConsumer(PlaceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        PlaceListFragment.onPlaceEvent(this.fragment, (PlaceDatabase.PlaceBean) obj);
    }
}
