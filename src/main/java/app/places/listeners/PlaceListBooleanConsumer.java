package app.places.listeners;

import fr.brirorio.compass.place.PlaceListFragment;

import functions.Consumer2;

/**
 * Consumer2 adapter bound to one PlaceListFragment that casts each accepted value to Boolean and
 * hands it to PlaceListFragment.onEditableChanged. A non-Boolean value throws ClassCastException.
 */
public final class PlaceListBooleanConsumer implements Consumer2 {
    public final PlaceListFragment fragment;

    public PlaceListBooleanConsumer(PlaceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        PlaceListFragment.onEditableChanged(this.fragment, (Boolean) obj);
    }
}
