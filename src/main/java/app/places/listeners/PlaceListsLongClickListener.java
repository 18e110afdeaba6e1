package app.places.listeners;

import android.view.View;

import fr.brirorio.compass.place.PlaceListsActivity;

/**
 * Long-click listener bound to one PlaceListsActivity that returns
 * PlaceListsActivity.onListLongClick's result, which tells Android whether the long click was
 * consumed.
 */
public final class PlaceListsLongClickListener implements View.OnLongClickListener {
    public final PlaceListsActivity activity;

    public PlaceListsLongClickListener(PlaceListsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        return PlaceListsActivity.onListLongClick(this.activity, view);
    }
}
