package app.places.listeners;

import android.view.View;

import fr.brirorio.compass.place.PlaceListsActivity;

/**
 * View click listener bound to one PlaceListsActivity that forwards the activity and the clicked
 * view to the static PlaceListsActivity.onListClick handler.
 */
public final class PlaceListsEditClickListener implements View.OnClickListener {
    public final PlaceListsActivity activity;

    public PlaceListsEditClickListener(PlaceListsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PlaceListsActivity.onListClick(this.activity, view);
    }
}
