package app.places.listeners;

import android.view.View;

import fr.brirorio.compass.place.PlaceListActivity;

import insets.InsetsListener;
import insets.ViewInsets;

/**
 * Stateless InsetsListener that returns whatever ViewInsets the static
 * PlaceListActivity.onApplyWindowInsets produces for the given view and incoming insets.
 */
public final class PlaceListWindowInsetsListener implements InsetsListener {
    @Override
    public final ViewInsets onApplyInsets(View view, ViewInsets insets) {
        return PlaceListActivity.onApplyWindowInsets(view, insets);
    }
}
