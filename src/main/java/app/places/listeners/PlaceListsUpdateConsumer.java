package app.places.listeners;

import app.elevation.PlaceDatabase;

import fr.brirorio.compass.place.PlaceListsActivity;

import io.reactivex.functions.Consumer;

/**
 * RxJava Consumer bound to one PlaceListsActivity that casts each emitted value to
 * PlaceDatabase.ListBean and passes it to PlaceListsActivity.onListUpdated. Any other type throws
 * ClassCastException.
 */
public final class PlaceListsUpdateConsumer implements Consumer {
    public final PlaceListsActivity activity;

    public PlaceListsUpdateConsumer(PlaceListsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        PlaceListsActivity.onListUpdated(this.activity, (PlaceDatabase.ListBean) obj);
    }
}
