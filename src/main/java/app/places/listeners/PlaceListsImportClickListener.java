package app.places.listeners;

import android.view.View;

import fr.brirorio.compass.place.PlaceListsActivity;

/**
 * View click listener bound to one PlaceListsActivity that forwards the activity and the clicked
 * view to the static PlaceListsActivity.onImportFabClick handler.
 */
public final class PlaceListsImportClickListener implements View.OnClickListener {
    public final PlaceListsActivity activity;

    public PlaceListsImportClickListener(PlaceListsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PlaceListsActivity.onImportFabClick(this.activity, view);
    }
}
