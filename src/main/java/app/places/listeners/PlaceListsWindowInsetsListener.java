package app.places.listeners;

import android.view.View;

import fr.brirorio.compass.place.PlaceListsActivity;

import insets.InsetsListener;
import insets.ViewInsets;

public final class PlaceListsWindowInsetsListener implements InsetsListener {
    @Override
    public final ViewInsets onApplyInsets(View view, ViewInsets insets) {
        // The insets returned by the activity are passed back unchanged to the caller.
        return PlaceListsActivity.onApplyWindowInsets(view, insets);
    }
}
