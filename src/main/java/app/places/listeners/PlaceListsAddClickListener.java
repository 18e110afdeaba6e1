package app.places.listeners;

import android.view.View;

import fr.brirorio.compass.place.PlaceListsActivity;

/**
 * View click listener bound to one PlaceListsActivity that forwards the activity and the clicked
 * view to the static PlaceListsActivity.onAddListClick handler.
 */
public final class PlaceListsAddClickListener implements View.OnClickListener {
    public final PlaceListsActivity activity;

    public PlaceListsAddClickListener(PlaceListsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PlaceListsActivity.onAddListClick(this.activity, view);
    }
}
